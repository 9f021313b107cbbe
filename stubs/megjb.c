/* Stand-in for the billing SDK's native library libmegjb.so, which cannot be had here. It is
 * empty: GameApp only loads it, as the SDK requires on a phone. */
