/*
 * Runs under Robolectric so that Color.parseColor works, and checks that contrastingTextColor
 * picks black text for a light background and white text for a dark one.
 */
package com.galnerel;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContrastUtilsTest {
    @Test
    public void blackTextOnLightColourWhiteOnDark() {
        assertEquals(Color.BLACK, ContrastUtils.contrastingTextColor(Color.parseColor("#FFEB3B")));
        assertEquals(Color.WHITE, ContrastUtils.contrastingTextColor(Color.parseColor("#0D47A1")));
    }
}
