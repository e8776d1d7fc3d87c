package app.main.common.base;

/** A row shown after a list's items. */
public interface FooterItem<T> {
}
