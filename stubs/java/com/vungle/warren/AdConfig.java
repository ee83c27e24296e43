// Stand-in for the Vungle SDK's ad settings (not served here): none are needed.
package com.vungle.warren;

public class AdConfig {
}
