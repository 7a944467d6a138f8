package com.jalvedex.browser;

/**
 * What a DataSource hands its monitors on a change.
 */
public class DataState {
}
