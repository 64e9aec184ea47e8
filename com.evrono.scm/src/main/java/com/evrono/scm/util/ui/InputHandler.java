package com.evrono.scm.util.ui;

/** Receives the input a view shows. */
public interface InputHandler {

    public void setInput(Object input);
}
