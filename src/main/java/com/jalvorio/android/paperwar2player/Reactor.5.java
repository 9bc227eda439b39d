package com.jalvorio.android.paperwar2player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import com.jalvorio.android.andengine.extension.D;
import com.jalvorio.android.andengine.extension.DataMgr;
import com.jalvorio.android.andengine.extension.ScoreRecord;
import com.jalvorio.android.andengine.extension.Tweenlite;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game activity that listens for scene touches and per-frame updates. The static mode selects the
 * rules used for firing, scoring and score saving.
 */
public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler {
    public static int mode = 2;
    int wave = 1;
    float redCannonStrength;
    private int singleScore;
    private int redScore;
    private int blueScore;

    int redWeapon = 0;
    int redRocketLimit = 2;
    int redRocketNum = 0;
    int player1ShootCounter = 0;

    static boolean SOUND_ON = true;

    private Cannon cannonRed;
    private MovingSprite[] rockets;

    Sound mButtonSound;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                AlertDialog.Builder d = new AlertDialog.Builder(this);
                // Not cancelable, so the player has to answer Yes or No.
                d.setCancelable(false);
                d.setIcon(R.drawable.d_logo);
                d.setTitle("Leave game?");
                d.setPositiveButton("Yes",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Tweenlite.destory() runs before finish(), in both the leave and
                                // back-to-title dialogs.
                                Tweenlite.destory();
                                finish();
                            }
                        });
                d.setNegativeButton("No",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        });
                dialog = d.create();
                break;
            case 1:
                AlertDialog.Builder dd = new AlertDialog.Builder(this);
                dd.setIcon(R.drawable.d_logo);
                dd.setCancelable(false);
                dd.setTitle("Back to title?");
                dd.setPositiveButton("Yes",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Tweenlite.destory();
                                finish();
                            }
                        });
                dd.setNegativeButton("No",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        });
                dialog = dd.create();
                break;
            case 2:
                AlertDialog.Builder d2 = new AlertDialog.Builder(this);
                d2.setIcon(R.drawable.d_logo);
                final EditText scoreName = new EditText(this);
                // Modes 4 and 5 save a combined red-plus-blue score, so the hint asks for a team
                // name.
                if (mode == 4 || mode == 5) {
                    scoreName.setHint("Input your team name.");
                } else {
                    scoreName.setHint("Input your name.");
                }
                scoreName.setText("Player");
                d2.setView(scoreName);
                // Cancelable, unlike the other two dialogs. Dismissing it with back runs neither
                // button, so no result is set from here.
                d2.setCancelable(true);
                d2.setTitle("Save scores as ...");
                d2.setPositiveButton("OK",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                String name = scoreName.getText().toString();
                                ArrayList<ScoreRecord> list;
                                // Mode 3 saves singleScore under "scorelist". Modes 4 and 5 save
                                // redScore + blueScore under their own keys.
                                if (mode == 3) {
                                    list = DataMgr
                                            .getInstance()
                                            .getScoreRecordList("scorelist",
                                                    new ArrayList<ScoreRecord>());
                                    list.add(new ScoreRecord(name, wave, singleScore));
                                } else if (mode == 4) {
                                    list = DataMgr.getInstance().getScoreRecordList("scorelist4", new ArrayList<ScoreRecord>());
                                    list.add(new ScoreRecord(name, wave, redScore + blueScore));
                                } else if (mode == 5) {
                                    list = DataMgr.getInstance().getScoreRecordList("scorelist5", new ArrayList<ScoreRecord>());
                                    list.add(new ScoreRecord(name, wave, redScore + blueScore));
                                } else {
                                    // Any other mode starts from an empty list and adds no record.
                                    list = new ArrayList<ScoreRecord>();
                                }
                                // Higher wave first, then higher score
                                Collections.sort(list,
                                        new Comparator<ScoreRecord>() {

                                            @Override
                                            public int compare(
                                                    ScoreRecord object1,
                                                    ScoreRecord object2) {
                                                // Equal wave and score compare as 0.
                                                // Collections.sort is stable, so a new record
                                                // appended last stays below an existing tie.
                                                if (object1.wave > object2.wave) {
                                                    return -1;
                                                } else {
                                                    if (object1.wave == object2.wave) {
                                                        if (object1.score > object2.score) {
                                                            return -1;
                                                        } else {
                                                            if (object1.score == object2.score) {
                                                                return 0;
                                                            } else {
                                                                return 1;
                                                            }
                                                        }
                                                    } else {
                                                        return 1;
                                                    }
                                                }
                                            }
                                        });
                                // Keep only the top ten records
                                ArrayList<ScoreRecord> list1;
                                // For example, ten saved records plus the new one make eleven, and
                                // the last after sorting is dropped.
                                if (list.size() > 10) {
                                    list1 = new ArrayList<ScoreRecord>();
                                    for (int i = 0; i < 10; i++) {
                                        list1.add(list.get(i));
                                    }
                                } else {
                                    // With ten or fewer records, a shallow copy is stored as is.
                                    list1 = (ArrayList<ScoreRecord>) list
                                            .clone();
                                }
                                // Any mode other than 3 or 4 writes "scorelist5" and returns
                                // result 400.
                                if (mode == 3) {
                                    DataMgr.getInstance().setScoreRecordList("scorelist", list1);
                                    DataMgr.getInstance().save();
                                    setResult(200);
                                } else if (mode == 4) {
                                    DataMgr.getInstance().setScoreRecordList("scorelist4", list1);
                                    DataMgr.getInstance().save();
                                    setResult(300);
                                    D.log("result = 300");
                                } else {
                                    DataMgr.getInstance().setScoreRecordList("scorelist5", list1);
                                    DataMgr.getInstance().save();
                                    setResult(400);
                                    D.log("result = 400");
                                }
                            }
                        });
                d2.setNegativeButton("Skip",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Result 100 means the save was skipped. Saving gives 200, 300 or
                                // 400 depending on mode.
                                setResult(100);
                            }
                        });
                dialog = d2.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Fires at most one rocket per call, except the mode 5 spread shot, which fires three. Nothing
     * fires in mode 4 at the rocket limit, or while the cooldown counter is above 0. If no rocket
     * is hidden, nothing fires and the cooldown stays unset.
     */
    private void fireRedCannon() {
        if (mode == 4 && redRocketNum >= redRocketLimit) {
            return;
        }
        if (player1ShootCounter > 0) {
            return;
        }
        // A hidden rocket counts as free. The first one found is reused.
        for (int i = 0; i < rockets.length; i++) {
            if (!rockets[i].isVisible()) {
                // Cooldown is 5 in modes 0 and 4 and 15 in modes 1, 2, 3 and 5. In mode 5 the
                // weapon switch below overrides it.
                if (mode == 0 || mode == 4) {
                    player1ShootCounter = 5;
                } else if (mode == 1 || mode == 2 || mode == 3) {
                    player1ShootCounter = 15;
                } else if (mode == 5) {
                    player1ShootCounter = 15;
                }
                if (mode == 5) {
                    // The heavy rocket is sized before positioning, because the centering offsets
                    // below subtract the rocket's current width and height.
                    if (redWeapon == 2) {
                        rockets[i].setWidth(13.5f);
                        rockets[i].setHeight(42f);
                    }
                }
                rockets[i].wakeup();
                rockets[i].setRotation(0);
                float x = 0;
                float y = 0;
                // Degrees to radians with pi taken as 3.1415. For example, 90 gives about 1.5707.
                float deg = cannonRed.getRotation() / 180f * 3.1415f;
                if (mode == 0) {
                    x = cannonRed.getX() + 75 - rockets[i].getWidth() / 2;
                    y = cannonRed.getY() + 47 - rockets[i].getHeight() / 2;
                } else if (mode == 2) {
                    // In mode 2 the muzzle sits 125 units back along the barrel direction. At
                    // rotation 0, x = cannon x + 90 - width/2 - 125.
                    x = cannonRed.getX() + 90 - rockets[i].getWidth() / 2 - 125 * (float) Math.cos(deg);
                    y = cannonRed.getY() + 44 - rockets[i].getHeight() / 2 - 125 * (float) Math.sin(deg);
                } else if (mode == 4) {
                    x = cannonRed.getX() + 75 - rockets[i].getWidth() / 2;
                    y = cannonRed.getY() + 47 - rockets[i].getHeight() / 2;
                } else if (mode == 5) {
                    x = cannonRed.getX() + cannonRed.getWidth() / 2 + 3 - rockets[i].getWidth() / 2;
                    y = cannonRed.getY() + 3 + cannonRed.getHeight() / 2 - rockets[i].getHeight() / 2;
                }
                rockets[i].setPosition(x, y);
                // The +270 turns the sprite to match its travel direction of 180 + cannon
                // rotation.
                rockets[i].setRotation(cannonRed.getRotation() + 270);
                // Shown before the spread shot asks for free rockets, so getFreeRocketIndex cannot
                // return this same rocket.
                rockets[i].setVisible(true);
                rockets[i].type = 0;
                // Mode 5 plays no fire sound.
                if (SOUND_ON && mode != 5) {
                    mButtonSound.play();
                }
                if (mode == 2) {
                    // In mode 2, speed scales with strength. Strength 0.2 gives (0.3 + 0.2) * 20 =
                    // 10. At rotation 0 the rocket moves at speedX -10, speedY about 0.
                    rockets[i].speedX = (0.3f + redCannonStrength) * 20
                            * (float) Math.cos((180 + cannonRed.getRotation())
                            * Math.PI / 180);
                    rockets[i].speedY = (0.3f + redCannonStrength) * 20
                            * (float) Math.sin((180 + cannonRed.getRotation())
                            * Math.PI / 180);
                } else if (mode == 0 || mode == 1 || mode == 3 || mode == 4) {
                    rockets[i].speedX = 20
                            * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                    rockets[i].speedY = 20
                            * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);
                } else if (mode == 5) {
                    // Weapon stats in mode 5: default and 1 (spread) use size 9x28, speed 20,
                    // cooldown 15. Weapon 2 is red, 13.5x42, speed 26, cooldown 10. Weapon 3 is
                    // yellow, 9x28, speed 20, cooldown 5.
                    switch (redWeapon) {
                        default:
                            player1ShootCounter = 15;
                            rockets[i].setColor(1, 1, 1);
                            rockets[i].setWidth(9f);
                            rockets[i].setHeight(28f);
                            rockets[i].speedX = 20
                                    * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i].speedY = 20
                                    * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);
                            break;
                        case 1:
                            // Spread shot: the main rocket plus two at -5 and +5 degrees
                            rockets[i].setColor(1, 1, 1);
                            player1ShootCounter = 15;
                            rockets[i].setWidth(9f);
                            rockets[i].setHeight(28f);
                            rockets[i].speedX = 20
                                    * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i].speedY = 20
                                    * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);

                            // Each extra rocket is shown before the next lookup, so the two side
                            // rockets take two different free slots. They start at the same x, y
                            // as the main rocket.
                            int i2 = getFreeRocketIndex();
                            rockets[i2].setColor(1, 1, 1);
                            rockets[i2].setWidth(9f);
                            rockets[i2].setHeight(28f);
                            rockets[i2].setVisible(true);
                            rockets[i2].setPosition(x, y);
                            // The side rockets use the same +270 sprite offset, shifted by -5 and
                            // +5 degrees to match their speed angles.
                            rockets[i2].setRotation(cannonRed.getRotation() + 270 - 5);
                            rockets[i2].speedX = 20
                                    * (float) Math.cos((180 - 5 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i2].speedY = 20
                                    * (float) Math.sin((180 - 5 + cannonRed.getRotation()) * Math.PI / 180);

                            i2 = getFreeRocketIndex();
                            rockets[i2].setColor(1, 1, 1);
                            rockets[i2].setWidth(9f);
                            rockets[i2].setHeight(28f);
                            rockets[i2].setVisible(true);
                            rockets[i2].setPosition(x, y);
                            rockets[i2].setRotation(cannonRed.getRotation() + 270 + 5);
                            rockets[i2].speedX = 20
                                    * (float) Math.cos((180 + 5 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i2].speedY = 20
                                    * (float) Math.sin((180 + 5 + cannonRed.getRotation()) * Math.PI / 180);
                            break;
                        case 2:
                            rockets[i].setColor(1, 0, 0);
                            player1ShootCounter = 10;
                            rockets[i].setWidth(13.5f);
                            rockets[i].setHeight(42f);
                            rockets[i].speedX = 26
                                    * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i].speedY = 26
                                    * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);
                            break;
                        case 3:
                            rockets[i].setColor(1, 1, 0);
                            player1ShootCounter = 5;
                            rockets[i].setWidth(9f);
                            rockets[i].setHeight(28f);
                            rockets[i].speedX = 20
                                    * (float) Math.cos((180 + cannonRed.getRotation()) * Math.PI / 180);
                            rockets[i].speedY = 20
                                    * (float) Math.sin((180 + cannonRed.getRotation()) * Math.PI / 180);
                            break;
                    }
                }

                // Only the first free rocket starts the shot.
                return;
            }
        }
    }

    /**
     * Returns the index of the first hidden rocket, or -1 when every rocket is visible.
     */
    private int getFreeRocketIndex() {
        int i = -1;
        for (int j = 0; j < rockets.length; j++) {
            if (!rockets[j].isVisible()) {
                i = j;
                break;
            }
        }
        return i;
    }
}
