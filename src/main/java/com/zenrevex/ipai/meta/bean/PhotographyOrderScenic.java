package com.zenrevex.ipai.meta.bean;

/**
 * A scenic spot of a sub-order. None of its fields are read in the app.
 */
public class PhotographyOrderScenic {
}
