package com.jalvorio.android.paperwar2player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import com.jalvorio.android.andengine.extension.D;
import com.jalvorio.android.andengine.extension.DataMgr;
import com.jalvorio.android.andengine.extension.ScoreRecord;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game activity that listens for scene touches and per-frame updates. The static mode selects the
 * rules used by firing and score saving.
 */
public class ReactorBk extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler{
	static boolean SOUND_ON = true;
	
	int redWeapon = 0;
	int redRocketLimit = 2;
	int redRocketNum = 0;

	int wave = 1;
	
	int player1ShootCounter = 0;
	
	private int redScore = 0;
	private int blueScore = 0;
	private int singleScore = 0;
	
	public static int mode = 2;
	
	private Cannon cannonRed;

	float redCannonStrength;
	
	Sound mButtonSound;

	private MovingSprite rockets[];
	
	/**
	 * Builds dialog 0 (leave game), 1 (back to title) and 2 (save scores). Any other id goes to
	 * the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 0:
			// Leave game
			AlertDialog.Builder dbuilder = new AlertDialog.Builder(ReactorBk.this);
			// Not cancelable, so the player has to answer Yes or No.
			dbuilder.setCancelable(false);
			dbuilder.setIcon(R.drawable.d_logo);
			dbuilder.setTitle("Leave game?");
			dbuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();

				}});
			dbuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}});
			dialog = dbuilder.create();
			break;
		case 1:
			// Back to title
			AlertDialog.Builder dbuilder2 = new AlertDialog.Builder(ReactorBk.this);
			dbuilder2.setIcon(R.drawable.d_logo);
			dbuilder2.setCancelable(false);
			dbuilder2.setTitle("Back to title?");
			dbuilder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}});
			dbuilder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}});
			dialog = dbuilder2.create();
			break;
		case 2:
			// Save scores
			AlertDialog.Builder builder = new AlertDialog.Builder(ReactorBk.this);
			builder.setIcon(R.drawable.d_logo);
			final EditText scoreName = new EditText(ReactorBk.this);
			if (mode == 4 || mode == 5) {
				scoreName.setHint("Input your team name.");
			} else {
				scoreName.setHint("Input your name.");
			}
			scoreName.setText("Player");
			builder.setView(scoreName);
			// Cancelling this dialog sets no result, unlike Skip, which sets 100.
			builder.setCancelable(true);

			builder.setTitle("Save scores as ...");
			builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field starts as "Player", so an untouched name is saved under that.
						String nameKey = scoreName.getText().toString();
						ArrayList<ScoreRecord> scoreList;
						if (mode == 3) {
							scoreList = DataMgr.getInstance().getScoreRecordList("scorelist", new ArrayList<ScoreRecord>());
							scoreList.add(new ScoreRecord(nameKey, wave, singleScore));
						} else if (mode == 4) {
							scoreList = DataMgr.getInstance().getScoreRecordList("scorelist4", new ArrayList<ScoreRecord>());
							// Modes 4 and 5 store the combined red and blue score as one team
							// entry.
							scoreList.add(new ScoreRecord(nameKey, wave, redScore+blueScore));
						} else if (mode == 5) {
							scoreList = DataMgr.getInstance().getScoreRecordList("scorelist5", new ArrayList<ScoreRecord>());
							scoreList.add(new ScoreRecord(nameKey, wave, redScore+blueScore));
						} else {
							scoreList = new ArrayList<ScoreRecord>();
						}
						// Highest wave first, then highest score.
						Collections.sort(scoreList, new Comparator<ScoreRecord>() {
							public int compare(ScoreRecord score1, ScoreRecord score2) {
								if (score1.wave > score2.wave) {
									return -1;
								} else if (score1.wave == score2.wave) {
									if (score1.score > score2.score) {
										return -1;
									} else if (score1.score == score2.score) {
										return 0;
									} else {
										return 1;
									}
								} else {
									return 1;
								}
							}
						});
						// Keep the top 10 records only.
						ArrayList<ScoreRecord> topScoreList;
						// Example: 10 saved records plus the new one gives 11. After sorting, the
						// lowest is dropped, which may be the new record.
						if (scoreList.size() > 10) {
							topScoreList = new ArrayList<ScoreRecord>();
							for (int i = 0; i < 10; i++) {
								topScoreList.add(scoreList.get(i));
							}
						} else {
							
							// This is a shallow copy, so the records themselves are shared with
							// scoreList.
							topScoreList = (ArrayList<ScoreRecord>) scoreList.clone();
						}

						if (mode == 3) {
							DataMgr.getInstance().setScoreRecordList("scorelist", topScoreList);
							DataMgr.getInstance().save();
							
							// Result codes: 200 for mode 3, 300 for mode 4, 400 for any other
							// mode, and 100 for Skip.
							setResult(200);
						} else if (mode == 4) {
							DataMgr.getInstance().setScoreRecordList("scorelist4", topScoreList);
							DataMgr.getInstance().save();
							
							setResult(300);
							D.log("result = 300");
						} else {
							DataMgr.getInstance().setScoreRecordList("scorelist5", topScoreList);
							DataMgr.getInstance().save();
							
							setResult(400);
							D.log("result = 400");
						}
					}
				});
			builder.setNegativeButton(
				"Skip",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(100);
					}
				});
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	

	/**
	 * Launches one rocket from the first hidden slot, but only when the cooldown counter is zero
	 * or below. If every slot is visible, nothing changes, not even the counter.
	 */
	private void fireRedCannon() {
		if (mode == 4 && redRocketNum >= redRocketLimit) {
			return;
		}
		if (player1ShootCounter <= 0) {
			for (int i = 0; i < rockets.length; i++) {
				if (!rockets[i].isVisible()) {
					if (mode == 0 || mode == 4) {
						player1ShootCounter = 5;
					} else if (mode == 1 ||
							mode == 2 ||
							mode == 3) {
						player1ShootCounter = 15;
					} else if (mode == 5) {
						player1ShootCounter = 15;
					}
					// The large size is set before the offsets below, because they centre the
					// rocket using its current width and height.
					if (mode == 5 && redWeapon == 2) {
						rockets[i].setWidth(13.5f);
						rockets[i].setHeight(42.0f);
					}
					rockets[i].wakeup();
					
					
					float tx = 0;
					float ty = 0;
					
					rockets[i].setRotation(0);
					// Degrees to radians. Mode 2 uses this to start the rocket 125 units back
					// along the barrel.
					float degAngle = cannonRed.getRotation() / 180f * 3.1415f;
					if (mode == 0) {
						tx = cannonRed.getX() + 75 - rockets[i].getWidth() / 2.0f;
						ty = cannonRed.getY() + 47 - rockets[i].getHeight() / 2.0f;
					} else if (mode == 2) {
						tx = cannonRed.getX() + 90 - rockets[i].getWidth() / 2.0f - 125.0f*(float)Math.cos(degAngle);
						ty = cannonRed.getY() + 44 - rockets[i].getHeight() / 2.0f - 125.0f*(float)Math.sin(degAngle);
					} else if (mode == 4) {
						tx = cannonRed.getX() + 75 - rockets[i].getWidth() / 2.0f;
						ty = cannonRed.getY() + 47 - rockets[i].getHeight() / 2.0f;
					} else if (mode == 5) {
						tx = cannonRed.getX() + cannonRed.getWidth() / 2.0f + 3 - rockets[i].getWidth() / 2.0f;
						ty = cannonRed.getY() + 3 + cannonRed.getHeight() / 2.0f - rockets[i].getHeight() / 2.0f;
					}
					rockets[i].setPosition(tx, ty);
					// Adding 270 turns the sprite so it lines up with its direction of travel.
					rockets[i].setRotation(cannonRed.getRotation()+270);
					// Making slot i visible here must come before getFreeRocketIndex in the
					// three-way shot. Otherwise the side rockets would take this same slot.
					rockets[i].setVisible(true);
					rockets[i].type = 0;
					
					if (SOUND_ON && mode != 5) {
						mButtonSound.play();
					}
					if (mode == 2) {
						// Adding 180 makes the rocket travel opposite the cannon's rotation angle.
						// Example: rotation 0 and strength 0.2 give speedX = -(0.5 * 20) = -10 and
						// speedY ≈ 0.
						rockets[i].speedX = (0.3f+redCannonStrength) * 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
						rockets[i].speedY = (0.3f+redCannonStrength) * 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
					} else if (mode == 0 ||
							mode == 1 || mode == 4 || mode == 3) {
						rockets[i].speedX = 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
						rockets[i].speedY = 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
					} else if (mode == 5) {
						// Each weapon sets its own cooldown, overriding the value chosen above.
						// Weapon 2 is 10 frames, weapon 3 is 5, and the rest are 15.
						switch (redWeapon) {
						default:
							// Default weapon.
							player1ShootCounter = 15;
							rockets[i].setColor(1,1,1);
							rockets[i].setWidth(9);
							rockets[i].setHeight(28);
							rockets[i].speedX = 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
							rockets[i].speedY = 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
							break;
						case 1:
							// Three-way shot.
							rockets[i].setColor(1,1,1);
							player1ShootCounter = 15;
							rockets[i].setWidth(9);
							rockets[i].setHeight(28);
							rockets[i].speedX = 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
							rockets[i].speedY = 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
							
							// The side rockets fly 5 degrees to either side of the main one. A
							// side shot is skipped when no hidden slot is left.
							int index = getFreeRocketIndex();
							if (index != -1) {
								rockets[index].setColor(1,1,1);
								rockets[index].setWidth(9);
								rockets[index].setHeight(28);
								
								rockets[index].setVisible(true);
								rockets[index].setPosition(tx, ty);
								rockets[index].setRotation(cannonRed.getRotation()+270-5);
								rockets[index].speedX = 20.0f * (float)Math.cos((180-5+cannonRed.getRotation())*Math.PI/180.0d);
								rockets[index].speedY = 20.0f * (float)Math.sin((180-5+cannonRed.getRotation())*Math.PI/180.0d);
							}
							
							index = getFreeRocketIndex();
							if (index != -1) {
								rockets[index].setColor(1,1,1);
								rockets[index].setWidth(9);
								rockets[index].setHeight(28);
								
								rockets[index].setVisible(true);
								rockets[index].setPosition(tx, ty);
								rockets[index].setRotation(cannonRed.getRotation()+270+5);
								rockets[index].speedX = 20.0f * (float)Math.cos((180+5+cannonRed.getRotation())*Math.PI/180.0d);
								rockets[index].speedY = 20.0f * (float)Math.sin((180+5+cannonRed.getRotation())*Math.PI/180.0d);
							}
							break;
						case 2:
							rockets[i].setColor(1,0,0);
							player1ShootCounter = 10;
							rockets[i].setWidth(13.5f);
							rockets[i].setHeight(42.0f);
							rockets[i].speedX = 26.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
							rockets[i].speedY = 26.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
							break;
						case 3:
							rockets[i].setColor(1,1,0);
							player1ShootCounter = 5;
							rockets[i].setWidth(9);
							rockets[i].setHeight(28);
							rockets[i].speedX = 20.0f * (float)Math.cos((180+cannonRed.getRotation())*Math.PI/180.0d);
							rockets[i].speedY = 20.0f * (float)Math.sin((180+cannonRed.getRotation())*Math.PI/180.0d);
							break;
						}
					}					
					return;
				}
			}
		}
	}
	
	/**
	 * Returns the lowest index of a hidden rocket, or -1 when all are visible.
	 */
	private int getFreeRocketIndex() {
		for (int i = 0; i < rockets.length; i++) {
			if (!rockets[i].isVisible()) {
				return i;
			}
		}
		return -1;
	}
}
