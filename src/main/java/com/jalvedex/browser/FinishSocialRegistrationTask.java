package com.jalvedex.browser;

import com.jalvedex.social.SocialRegistrationActivity;

/**
 * Finishes the first tracked activity whose class is exactly SocialRegistrationActivity, if one
 * exists; AppNavigator.finishLoginActivity posts this task.
 */
final class FinishSocialRegistrationTask implements Runnable {
  public final void run() {
    SocialRegistrationActivity localSocialRegistrationActivity = AppNavigator.findActivity(SocialRegistrationActivity.class);
    if (localSocialRegistrationActivity != null)
      localSocialRegistrationActivity.finish();
  }
}
