/*
 * Holds integer style resource ids as constants, for notification text appearances and compat
 * widgets, so code can refer to these styles by number.
 */
package resources.ids;

public final class StyleIds {
  public static final int TextAppearance_Compat_Notification = 2131755292;

  public static final int TextAppearance_Compat_Notification_Info = 2131755293;

  public static final int TextAppearance_Compat_Notification_Line2 = 2131755294;

  public static final int TextAppearance_Compat_Notification_Time = 2131755295;

  public static final int TextAppearance_Compat_Notification_Title = 2131755296;

  public static final int Widget_Compat_NotificationActionContainer = 2131755466;

  public static final int Widget_Compat_NotificationActionText = 2131755467;

  /**
   * Assigned in the static block rather than inline, so under Java rules it is not a compile-time
   * constant and is not copied into callers.
   */
  public static final int Widget_Support_CoordinatorLayout;

  static {
    Widget_Support_CoordinatorLayout = 2131755514;
  }
}
