package org.andengine.input.touch.controller;

// Stand-in for the engine's MultiTouchController: the engine hands every pointer of a touch on.
public class g {
}
