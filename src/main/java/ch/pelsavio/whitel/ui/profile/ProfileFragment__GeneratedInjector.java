package ch.pelsavio.whitel.ui.profile;

public interface ProfileFragment__GeneratedInjector {
  /**
   * Hilt_ProfileFragment_.inject() calls this through FragmentC to fill ProfileFragment_ fields.
   */
  void injectProfileFragment_(ProfileFragment_ profileFragment_);
}
