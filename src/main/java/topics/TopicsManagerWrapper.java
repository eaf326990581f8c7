/*
 * Passes the TopicsManager to TopicsManagerBase and adds nothing.
 */
package topics;

import android.adservices.topics.TopicsManager;

public final class TopicsManagerWrapper extends TopicsManagerBase {
   public TopicsManagerWrapper(TopicsManager manager) {
      super(manager);
   }
}
