/*
 * Holds fixed integer IDs for animator and motion-spec resources as public static final ints, with
 * one constant per resource name and no logic.
 */
package app.motion;

public final class AnimatorIds {
  static {
    design_fab_hide_motion_spec = 0x7F020001;
    design_fab_show_motion_spec = 0x7F020002;
    mtrl_fab_transformation_sheet_collapse_spec = 0x7F02000F;
    mtrl_fab_transformation_sheet_expand_spec = 0x7F020010;
  }

  public static final int design_appbar_state_list_animator = 0x7F020000;

  public static final int design_fab_hide_motion_spec;

  public static final int design_fab_show_motion_spec;

  public static final int mtrl_btn_state_list_anim = 0x7F020005;

  public static final int mtrl_btn_unelevated_state_list_anim = 0x7F020006;

  public static final int mtrl_card_state_list_anim = 0x7F020007;

  public static final int mtrl_chip_state_list_anim = 0x7F020008;

  public static final int mtrl_extended_fab_change_size_motion_spec = 0x7F020009;

  public static final int mtrl_extended_fab_hide_motion_spec = 0x7F02000A;

  public static final int mtrl_extended_fab_show_motion_spec = 0x7F02000B;

  public static final int mtrl_extended_fab_state_list_animator = 0x7F02000C;

  public static final int mtrl_fab_hide_motion_spec = 0x7F02000D;

  public static final int mtrl_fab_show_motion_spec = 0x7F02000E;

  /**
   * Assigned in the static block above, so reading this field first requires AnimatorIds to be
   * initialized.
   */
  public static final int mtrl_fab_transformation_sheet_collapse_spec;

  public static final int mtrl_fab_transformation_sheet_expand_spec;
}
