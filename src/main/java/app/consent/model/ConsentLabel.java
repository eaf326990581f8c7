/*
 * Pairs a category name with a raw list of its values; the constructor stores both exactly as
 * passed, in public final fields that are never reassigned.
 */
package app.consent.model;

import com.google.android.gms.internal.measurement.X1_2;

import java.util.Collections;
import java.util.List;

public final class ConsentLabel {

  public final String name;


  public final List values;


  public ConsentLabel(String categoryName, List categoryValues) {
    this.name = categoryName;
    this.values = categoryValues;
  }

  public static final int COUNT = 0;

  static {
    Collections.unmodifiableList((List) new X1_2(19).y);
  }

}
