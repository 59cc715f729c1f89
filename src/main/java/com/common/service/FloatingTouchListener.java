/*
 * Lets the user drag the floating icon of a WS instance and tap it to open MainActivity. Down
 * stores the grab point in view and in screen coordinates, and move keeps that point under the
 * finger. Up flags a left or right edge, snapping the icon to the right one, and then tests for a
 * tap.
 */
package com.common.service;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.common.activity.MainActivity;

final class FloatingTouchListener implements View.OnTouchListener {
	
	final WS service;
	float[] downPos;
	float[] rawDownPos;
	
	FloatingTouchListener(WS ws) {
		service = ws;
		downPos = new float[]{0, 0};
		rawDownPos = new float[]{0, 0};
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Left-top gravity makes layoutParams.x and y offsets from the screen's top-left corner,
		// which the edge tests on release rely on.
		service.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;// set
																	// location
																	// to left
																	// top
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				downPos[0] = event.getX();// collect the finger's position
				downPos[1] = event.getY();
				rawDownPos[0] = event.getRawX();
				rawDownPos[1] = event.getRawY();
				service.iconView
						.setImageBitmap(service.floating);
				
				service.dotView
						.setImageBitmap(service.dotLight);
				service.dotView.setVisibility(View.INVISIBLE);
				break;
			case MotionEvent.ACTION_MOVE :
				// Subtracting the grab offset keeps the same point under the finger: grabbed at
				// (20, 30) with the finger at raw (300, 500), the window goes to (280, 470).
				service.updatePosition((int) (event.getRawX() - downPos[0]),
						(int) (event.getRawY() - downPos[1]));
				break;
			case MotionEvent.ACTION_UP :
				if (service.layoutParams.x <= 0) {// at left screen edge
					service.atEdge = true;
					service.leftSide = true;
					
					service.iconView
							.setImageBitmap(service.exitPressed);
					
					service.dotView
							.setImageBitmap(service.pressed);
				}
				else if (service.layoutParams.x + service.container.getWidth() >= service.screenWidth) {// at right screen edge
					service.atEdge = true;
					service.leftSide = false;
					
					service.iconView
							.setImageBitmap(service.adWall);
					
					service.dotView
							.setImageBitmap(service.dotRight);
					
					// This snaps the icon flush to the right edge: with screenWidth 720 and an
					// icon 60 wide, x becomes 660.
					service.updatePosition(
							service.screenWidth
									- service.adWall.getWidth(),
							(int) (event.getRawY() - downPos[1]));
				}
				else {// not at edge
					service.atEdge = false;
				}
				
				// A release within 5 pixels of the press on both axes counts as a tap; it is
				// checked after the edge state has been updated.
				if (Math.abs(rawDownPos[0] - event.getRawX()) < 5
						&& Math.abs(rawDownPos[1] - event.getRawY()) < 5) {// start
																			// main
																			// activity
					Intent intent = new Intent(service.getApplicationContext(),
							MainActivity.class).putExtra("from",
							"fromFloating");
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside an
					// activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(intent);
					
					service.container.setVisibility(View.INVISIBLE);
				}
				break;
			default :
				break;
		}
		// Consuming every event keeps the move and up events coming to this listener.
		return true;
	}
}
