/*
 * Holds the pieces of one consent form: a configuration, a raw list of form elements, the owning
 * consent info and a title, each stored by the constructor exactly as passed, in a public final
 * field.
 */
package app.consent.model;

import app.collections.ListHolder;

import java.util.Collections;
import java.util.List;

public final class ConsentForm {
  public static final int VERSION = 0;

  public final List items;
  public final String title;
  public final FormConfig config;
  public final ConsentInfo owner;

  static {
    Collections.unmodifiableList((List) new ListHolder(8).items);
  }

  public ConsentForm(
      FormConfig formConfig,
      List formElements,
      ConsentInfo consentInfo,
      String str) {
    this.config = formConfig;
    this.items = formElements;
    this.owner = consentInfo;
    this.title = str;
  }
}
