/*
 * Wraps a list of topics whose equality and hash ignore order.
 */
package topics;

import W2.j_2;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class Topics {
   public final List topics;

   public Topics(List topics) {
      j_2.g(topics, "topics");
      this.topics = topics;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Topics)) {
         return false;
      } else if (this.topics.size() != ((Topics)other).topics.size()) {
         return false;
      } else {
         Set thisSet = new HashSet<Object>(this.topics);
         Set otherSet = new HashSet<Object>(((Topics)other).topics);
         return j_2.b(thisSet, otherSet);
      }
   }

   @Override
   public int hashCode() {
      // Hashes the topics as a set, so order does not count, as in equals.
      return Objects.hash(new HashSet<Object>(this.topics));
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Topics=");
      builder.append(this.topics);
      return builder.toString();
   }
}
