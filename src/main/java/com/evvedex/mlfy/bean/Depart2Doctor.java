package com.evvedex.mlfy.bean;

import java.util.List;

/**
 * The consultations of one date: per time slot ("0" morning, "1" afternoon, "2" evening) the
 * doctors on duty.
 */
public class Depart2Doctor {
    private String consTime;
    private List<ConsBean> cons;

    public String getConsTime() {
        return consTime;
    }

    public List<ConsBean> getCons() {
        return cons;
    }

    public static class ConsBean {
        private String timeSlot;
        private List<Doctor> doctors;

        public String getTimeSlot() {
            return timeSlot;
        }

        public List<Doctor> getDoctors() {
            return doctors;
        }
    }
}
