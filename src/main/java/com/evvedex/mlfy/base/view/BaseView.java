/*
 * Callbacks for showing and hiding a loading message and for reporting errors, exceptions and
 * network failure.
 */
package com.evvedex.mlfy.base.view;

public interface BaseView {
    void showLoading(String msg);
    void hideLoading();
    void showError(String msg);
    void showException(String msg);
    void showNetError();
}
