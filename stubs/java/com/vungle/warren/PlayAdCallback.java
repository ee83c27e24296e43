// Stand-in for the Vungle SDK's play listener (not served here).
package com.vungle.warren;

public interface PlayAdCallback {
}
