/*
 * Holds suspended state for TopicsManagerBase.fetchTopics; g stores the incoming value, then
 * re-enters fetchTopics with this object.
 */
package topics;

import X2.e_2;
import Z2.c_2;

public final class TopicsContinuation extends c_2 {
   public TopicsManagerBase manager;
   public Object result;
   public int label;
   public final TopicsManagerBase outer;

   public TopicsContinuation(TopicsManagerBase outer, e_2 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object g(Object value) {
      this.result = value;
      // Only the sign bit is set; the lower bits of label stay unchanged.
      this.label |= Integer.MIN_VALUE;
      return TopicsManagerBase.fetchTopics(this.outer, null, this);
   }
}
