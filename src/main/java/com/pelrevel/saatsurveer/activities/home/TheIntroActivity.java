/*
 * Shows a six-page onboarding carousel built from fixed layouts, using a zoom page transition and
 * a visible status bar. The user can leave the activity only through the done or skip buttons,
 * because the back press is swallowed. Both of those buttons finish the activity after the
 * library's own handling runs.
 */
package com.pelrevel.saatsurveer.activities.home;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroCustomLayoutFragment;
import com.github.appintro.AppIntroPageTransformerType;
import com.github.appintro.SlideBackgroundColorHolder;
import com.pelrevel.saatsurveer.R;

public final class TheIntroActivity extends AppIntro2 implements SlideBackgroundColorHolder {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TheIntroActivity intro = this;
        AppIntroCustomLayoutFragment.Companion companion1 = AppIntroCustomLayoutFragment.Companion;
        // Slides appear in the order they are added: the launcher page first, then pages 1 to 5.
        intro.addSlide(companion1.newInstance(R.layout.intro_launcher));
        companion1 = AppIntroCustomLayoutFragment.Companion;
        intro.addSlide(companion1.newInstance(R.layout.intro_sl_1));
        companion1 = AppIntroCustomLayoutFragment.Companion;
        intro.addSlide(companion1.newInstance(R.layout.intro_sl_2));
        companion1 = AppIntroCustomLayoutFragment.Companion;
        intro.addSlide(companion1.newInstance(R.layout.intro_sl_3));
        companion1 = AppIntroCustomLayoutFragment.Companion;
        intro.addSlide(companion1.newInstance(R.layout.intro_sl_4));
        companion1 = AppIntroCustomLayoutFragment.Companion;
        intro.addSlide(companion1.newInstance(R.layout.intro_sl_5));
        // The skip arrow colour comes from a colour resource, so it follows the resource
        // qualifiers such as night mode.
        intro.setSkipArrowColor(ContextCompat.getColor(this, R.color.skip_btn_color_light));
        intro.showStatusBar(true);
        intro.setTransformer(AppIntroPageTransformerType.Zoom.INSTANCE);
    }

    /**
     * Left empty, so colour changes that the library pushes during page swipes are ignored and the
     * background does not animate.
     */
    @Override
    public void setBackgroundColor(int ID) {
    }

    @Override
    public int getDefaultBackgroundColor() {
        // Every slide starts from this single light background colour.
        return this.getResources().getColor(R.color.intro_light_background);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        this.finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        this.finish();
    }
}
