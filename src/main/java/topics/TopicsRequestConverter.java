/*
 * Overrides buildRequest to copy both fields of a TopicsRequest into the platform GetTopicsRequest
 * builder; the rest comes from TopicsManagerBase.
 */
package topics;

import W2.j_2;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;

public final class TopicsRequestConverter extends TopicsManagerBase {
   public TopicsRequestConverter(TopicsManager manager) {
      super(manager);
   }

   @Override
   public final GetTopicsRequest buildRequest(TopicsRequest request) {
      j_2.g(request, "request");
      GetTopicsRequest topicsRequest = c0.b_2.d().setAdsSdkName(request.adsSdkName).setShouldRecordObservation(request.shouldRecordObservation).build();
      j_2.f(topicsRequest, "Builder()\n            .s\u2026ion)\n            .build()");
      return topicsRequest;
   }
}
