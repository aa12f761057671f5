/*
 * Builds a full-screen game screen. It measures the screen and creates a spot, a mouse and a
 * cheese over three image views. It links the cheese and the mouse in both directions and gives
 * all three to a GameModel, which starts in spot mode. A long press on the switcher text flips the
 * model between spot and mouse modes, and the full-screen flags are set again whenever the
 * activity restarts or resumes.
 */
package com.dortavo.catch_a_cat;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    TextView switcher;

    ImageView imageSpot;
    ImageView imageMouse;
    ImageView imageCheese;

    View container;

    Target spot;
    Target mouse;
    Cheese cheese;

    GameModel gameModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // container must be found before setFullScreen, because setFullScreen sets its flags.
        container = findViewById(R.id.container);

        setFullScreen();

        switcher = findViewById(R.id.tv_switcher);
        switcher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                gameModel.switchMode();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        imageSpot = findViewById(R.id.target_spot);
        imageMouse = findViewById(R.id.target_mouse);
        imageCheese = findViewById(R.id.target_cheese);

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = ScreenUtils.getScreenWidth(display, getApplicationContext());
        // The height leaves out the status bar, so every target's bounds stop short of it.
        int screenHeight = ScreenUtils.getScreenHeight(display, getApplicationContext());
        ScreenUtils.getScreenDensity(display, getApplicationContext());

        // getDimension gives pixels, the same unit as the screen sizes.
        float spotWidth = getResources().getDimension(R.dimen.spot_radius);
        float mouseWidth = getResources().getDimension(R.dimen.mouse_width);
        float mouseHeight = getResources().getDimension(R.dimen.mouse_height);
        float cheeseWidth = getResources().getDimension(R.dimen.cheese_width);

        spot = new Spot(imageSpot, spotWidth, screenWidth, screenHeight);

        mouse =  new Mouse(imageMouse, mouseWidth, mouseHeight, screenWidth, screenHeight);

        cheese = new Cheese(imageCheese, cheeseWidth, screenWidth, screenHeight);

        gameModel = new GameModel(spot, mouse, cheese);

        // Both links must exist before the mode first switches to mouse: Cheese.appear calls its
        // listener, and the end of a mouse run calls the cheese. The cast holds because mouse was
        // built as a Mouse.
        cheese.setCheeseListener((Mouse) mouse);
        ((Mouse) mouse).setCheese(cheese);

        gameModel.startGame();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        setFullScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFullScreen();
    }

    void setFullScreen() {
        container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }
}
