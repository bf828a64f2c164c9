package ch.pelsavio.whitel.ui.profile;

public interface ProfileFragment_GeneratedInjector {
  /**
   * FragmentC implements this to fill the fragment's injected fields.
   */
  void injectProfileFragment(ProfileFragment profileFragment);
}
