// Stand-in for the Vungle SDK's load listener (not served here).
package com.vungle.warren;

public interface LoadAdCallback {
}
