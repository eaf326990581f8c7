/*
 * Immutable value holding a topic code with its taxonomy and model versions; equals and hashCode
 * both cover all three fields.
 */
package topics;

import com.google.android.gms.internal.measurement.F0_2;

public final class Topic {
   public final long taxonomyVersion;
   public final long modelVersion;
   public final int topicCode;

   public Topic(int topicCode, long taxonomyVersion, long modelVersion) {
      this.taxonomyVersion = taxonomyVersion;
      this.modelVersion = modelVersion;
      this.topicCode = topicCode;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Topic)) {
         return false;
      } else {
         Topic topic = (Topic)other;
         return this.taxonomyVersion == topic.taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode;
      }
   }

   @Override
   public int hashCode() {
      long taxonomy = this.taxonomyVersion;
      long model = this.modelVersion;
      int code = this.topicCode;
      // Each long is folded by XOR of its high and low 32 bits, then combined with factor 31;
      // taxonomy 1, model 2, code 3 gives (1*31+2)*31+3 = 1026.
      return ((int)(taxonomy ^ taxonomy >>> 32) * 31 + (int)(model ^ model >>> 32)) * 31 + code;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("TaxonomyVersion=");
      builder.append(this.taxonomyVersion);
      builder.append(", ModelVersion=");
      builder.append(this.modelVersion);
      builder.append(", TopicCode=");
      return C0.e_2.p("Topic { ", F0_2.k(builder, this.topicCode, " }"));
   }
}
