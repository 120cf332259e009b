package com.jallero.liningpod;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow skips ZoomButtonsController's constructor, so getZoomControls() answers
 * null there, which Android never does. This shadow, named in robolectric.properties, lets the
 * framework's own code run instead.
 */
@Implements(ZoomButtonsController.class)
public class RealZoomButtonsController {
}
