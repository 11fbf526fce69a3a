/*
 * Holds one public int id, set by the constructor and writable directly afterwards.
 */
package com.evvedex.mlfy.eventbean;

public class ProblemReplayEvent {
    public int id;
    public ProblemReplayEvent(int id){
        this.id=id;
    }
}
