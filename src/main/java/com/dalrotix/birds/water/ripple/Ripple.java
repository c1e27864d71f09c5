/*
 * pushFrom compares a touch point with the sprite's centre and arms at most one horizontal and one
 * vertical direction away from it. animate, called once per frame, then moves posX and posY by a
 * shrinking push strength until every armed direction has died out. After that it slides posY down
 * by the shared drift plus this sprite's fallSpeed.
 */
package com.dalrotix.birds.water.ripple;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.l;

/**
 * A sprite that is pushed away from a touch with decaying force and otherwise drifts down the y
 * axis every frame.
 */
public class Ripple extends a {

    public float width, height;
    float posX, posY, fallSpeed;
    /**
     * Shared by every sprite, so changing it alters the idle slide of all of them at once.
     */
    static float drift;
    private float centerX, centerY;
    private float touchX, touchY;
    public float rotation, rotationSpeed;
    private boolean active = false;
    private boolean movingRight, movingLeft, movingUp, movingDown;
    private float pushStrength;

    public Ripple(l texture) {
        super(texture);
        active = false;
        // Size is copied from the screen's statics at construction, so a later change there
        // reaches this sprite only if width and height are set again.
        width = WaterRippleScreen.dropWidth;
        height = WaterRippleScreen.dropHeight;
    }

    public void pushFrom(float posTouchX, float posTouchY) {
        touchX = posTouchX;
        touchY = posTouchY;
        active = true;
        centerX = posX + width / 2;
        centerY = posY + height / 2;

        movingRight = false;
        movingLeft = false;
        movingDown = false;
        movingUp = false;

        // An axis where the touch equals the centre arms no direction. If both axes do, nothing is
        // armed and the next animate call clears active.
        if (touchX < centerX) {
            movingLeft = true;
            pushStrength = width / 8;
        }
        if (touchX > centerX) {
            movingRight = true;
            pushStrength = width / 8;
        }
        if (touchY > centerY) {
            movingUp = true;
            pushStrength = width / 8;
        }
        if (touchY < centerY) {
            movingDown = true;
            pushStrength = width / 8;
        }
        centerX = posX;
        centerY = posY;
    }

    public void animate() {
        if (active == true) {

            if (movingRight) {
                posX -= pushStrength;
                // The side nudge of a fifth of the strength always lowers the other coordinate,
                // whichever way the push goes.
                posY -= pushStrength / 5;
                // All armed directions share one strength, and each takes 1/55 of it per frame.
                // With width 80 it starts at 10, so a single direction needs about 126 frames to
                // reach 1 and two directions about 63.
                pushStrength -= pushStrength / 55;
                if (pushStrength <= 1)
                    movingRight = false;
            }
            if (movingLeft) {
                posX += pushStrength;
                posY -= pushStrength / 5;
                pushStrength -= pushStrength / 55;
                if (pushStrength <= 1)
                    movingLeft = false;
            }

            if (movingDown) {
                posY += pushStrength;
                posX -= pushStrength / 5;
                pushStrength -= pushStrength / 55;
                if (pushStrength <= 1)
                    movingDown = false;
            }
            if (movingUp) {
                posY -= pushStrength;
                posX -= pushStrength / 5;
                pushStrength -= pushStrength / 55;
                if (pushStrength <= 1)
                    movingUp = false;
            }
            if (!movingRight && !movingLeft && !movingDown && !movingUp)
                active = false;
        } else {

            posY -= (drift + fallSpeed);

        }
    }
}
