/*
 * Immutable request pairing an SDK name with a record-observation flag; equality and hash use both
 * fields.
 */
package topics;

import W2.j_2;

public final class TopicsRequest {
   public final String adsSdkName;
   public final boolean shouldRecordObservation;

   public TopicsRequest(String adsSdkName, boolean shouldRecordObservation) {
      j_2.g(adsSdkName, "adsSdkName");
      this.adsSdkName = adsSdkName;
      this.shouldRecordObservation = shouldRecordObservation;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TopicsRequest)) {
         return false;
      } else {
         TopicsRequest request = (TopicsRequest)other;
         return j_2.b(this.adsSdkName, request.adsSdkName) && this.shouldRecordObservation == request.shouldRecordObservation;
      }
   }

   @Override
   public int hashCode() {
      int nameHash = this.adsSdkName.hashCode();
      boolean record = this.shouldRecordObservation;
      // 1231 and 1237 are the values Boolean.hashCode returns for true and false; for a name hash
      // h the result is 31h+1231 when recording, 31h+1237 otherwise.
      int recordHash = 1231;
      if (!record) {
         recordHash = 1237;
      }

      return recordHash + nameHash * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GetTopicsRequest: ");
      builder.append("adsSdkName=");
      builder.append(this.adsSdkName);
      builder.append(", shouldRecordObservation=");
      builder.append(this.shouldRecordObservation);
      return builder.toString();
   }
}
