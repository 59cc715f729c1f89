package com.common.ad;

import java.util.ArrayList;

/**
 * Called on a worker thread: the cached list first, then a newer server list.
 */
public interface AdWallListener {
  void onAdWallLoaded(ArrayList adList);

  void onAdWallUpdated(ArrayList adList);
}
