package com.google.ads;

/**
 * Stand-in for the ad service's ad request, which is not shipped here: it carries nothing.
 */
public class AdRequest {
}
