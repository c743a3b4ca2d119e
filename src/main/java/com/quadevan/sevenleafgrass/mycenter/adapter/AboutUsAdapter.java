package com.quadevan.sevenleafgrass.mycenter.adapter;

/**
 * Named by a field of AboutUsActivity that is never given a value; nothing is shown through it.
 */
public class AboutUsAdapter {
}
