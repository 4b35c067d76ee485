// Stand-in for com.hjq.bar.style.LightBarStyle (not the real library): the plain style (white bar,
// default text views) that custom styles extend.
package com.hjq.bar.style;

import com.hjq.bar.ITitleBarStyle;

/**
 * Empty here, so the bar shows no back icon, unlike the real LightBarStyle, which draws a back
 * arrow.
 */
public class LightBarStyle implements ITitleBarStyle {
}
