package com.jalvorio.android.paperwar2player;
import com.jalvorio.android.andengine.extension.Tweenlistener;
import com.jalvorio.android.andengine.extension.Tweenlite;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Game activity for the blue and red cannons; every rocket, bullet, bomb, tank, explosion and text
 * sprite lives in a fixed array and counts as free while it is invisible.
 */
public class ReactorBk extends LayoutGameActivity implements Scene.IOnSceneTouchListener,IUpdateHandler{
	float blueCannonStrength;
	
	private Bullet[] bombAry;
	private Bullet[] bulletAry;
	private Cannon cannonBlue;
	private Cannon cannonRed;
	private TiledSprite[] effectTexts;
	private AnimatedSprite[] explosions;
	private MovingSprite[] rockets;
	private Tank[] tanks;
	final long[] explosionFrames;
	
	/**
	 * Selects the rules used throughout, from 0 to 5: cooldown, spawn point, speed, weapon set and
	 * text colours.
	 */
	public static int mode = 2;
	
	int blueWeapon = 0;
	
	static boolean TEXT_EFFECT_ON = true;
	private float extraSize = 0;
	static boolean SOUND_ON = true;
	int blueRocketLimit = 2;
	int blueRocketNum = 0;
	
	int difficulty = 0;
	/**
	 * Fire cooldown: fireBlueCannon does nothing while this is above zero, and each shot resets it
	 * to a value chosen by mode and weapon.
	 */
	int player2ShootCounter = 0;
	int rocketSizeLevel = 0;
	
	int extraRocketLevel = 0;
	int fireReloadLevel = 0;
	
	Sound mButtonSound;
	
	
	/**
	 * Reuses the first invisible rocket; if every rocket is visible, nothing fires and the
	 * cooldown is left unchanged.
	 */
	private void fireBlueCannon() {
		if(player2ShootCounter>0){
			return;
		}
		
		// In mode 4 the blue side may have at most blueRocketLimit rockets out at once.
		if(mode == 4 && blueRocketNum >= blueRocketLimit){
			return;
		}
		for(int i=0;i<rockets.length;i++){
			if(rockets[i].isVisible()==false){
				if(mode == 0 || mode == 4){
					player2ShootCounter = 5 ;
				}
				else if(mode == 1 || mode == 2){
					player2ShootCounter = 15 ;
				}
				else if(mode == 3){
					// Each reload level cuts 3 updates, e.g. level 2 gives 30 - 6 = 24.
					player2ShootCounter = 30 - fireReloadLevel*3;
				}
				// This local, not the field, is what the sizing uses; level 2 gives 0.6, so a
				// rocket becomes 9*1.6 = 14.4 by 28*1.6 = 44.8.
				float extraSize = rocketSizeLevel*0.3f;
				
				if(mode == 3 ){
					rockets[i].setWidth(9f*(1+extraSize));
					rockets[i].setHeight(28f*(1+extraSize));
				}
				else if(mode == 5 && blueWeapon == 2 ){
					rockets[i].setWidth(13.5f);
					rockets[i].setHeight(42f);
				}
				
				rockets[i].wakeup();
				
				rockets[i].setRotation(0);
				
				
				// Degrees to radians, using 3.1415 for pi.
				float deg = cannonBlue.getRotation()/180f*3.1415f;
				
				float x = 0;
				float y = 0;
				if(mode == 0){
					x=cannonBlue.getX()+75 - rockets[i].getWidth()/2;
					y=cannonBlue.getY()+47 - rockets[i].getHeight()/2;
				}
				else if(mode == 2){
					// Subtracting 125 along the cannon angle puts the rocket at the muzzle, since
					// the shot travels along rotation + 180.
					x=cannonBlue.getX()+90 - rockets[i].getWidth()/2 - 125*(float)Math.cos(deg);
					y=cannonBlue.getY()+44 - rockets[i].getHeight()/2 - 125*(float)Math.sin(deg);
				}
				else if(mode == 3){
					x=cannonBlue.getX()+45 - rockets[i].getWidth()/2 - 60*(float)Math.cos(deg);
					y=cannonBlue.getY()+20 - rockets[i].getHeight()/2 - 60*(float)Math.sin(deg);
				}
				else if(mode == 4){
					x=cannonBlue.getX()+75 - rockets[i].getWidth()/2;
					y=cannonBlue.getY()+47 - rockets[i].getHeight()/2;
				}
				else if(mode == 5){
					x=cannonBlue.getX()+3+cannonBlue.getWidth()/2 - rockets[i].getWidth()/2;
					y=cannonBlue.getY()+8+cannonBlue.getHeight()/2 - rockets[i].getHeight()/2;
				}
				
				rockets[i].setPosition(x, y);
				// The sprite turns 270 degrees from the cannon while travel uses 180; the fan
				// rockets below shift both by the same amount, so sprite and path stay aligned.
				rockets[i].setRotation(cannonBlue.getRotation()+270);
				rockets[i].setVisible(true);
				rockets[i].type = 1;

				// Mode 5 fires silently.
				if(SOUND_ON && mode != 5){
					mButtonSound.play();
				}
				if(mode == 2){
					// The + 0.3 keeps a zero-strength shot moving at 6 per update; strength 1
					// gives 26.
					rockets[i].speedX = 20 * (blueCannonStrength+0.3f)  * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
					rockets[i].speedY = 20 * (blueCannonStrength+0.3f)  * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
				}
				else if(mode == 3){
					rockets[i].speedX = 22 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
					rockets[i].speedY = 22 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
					// extra rockets fan out around the main one
					if(extraRocketLevel > 0 ){
						if(extraRocketLevel == 1){
							int tempi = getFreeRocketIndex();
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-2);
							// Extra rockets start from the same x, y as the main one and take the
							// same size.
							rockets[tempi].setPosition(x, y);
							rockets[tempi].speedX = 22 * (float)Math.cos((178+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((178+cannonBlue.getRotation())*Math.PI/180);
						}
						else if(extraRocketLevel == 2){
							int tempi = getFreeRocketIndex();
							
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-5);
							rockets[tempi].speedX = 22 * (float)Math.cos((175+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((175+cannonBlue.getRotation())*Math.PI/180);
							
							tempi = getFreeRocketIndex();
							
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270+5);
							rockets[tempi].speedX = 22 * (float)Math.cos((185+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((185+cannonBlue.getRotation())*Math.PI/180);
							
						}
						else if(extraRocketLevel == 3){
							int tempi = getFreeRocketIndex();
							
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-5);
							rockets[tempi].speedX = 22 * (float)Math.cos((175+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((175+cannonBlue.getRotation())*Math.PI/180);
							
							tempi = getFreeRocketIndex();
							
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270+5);
							rockets[tempi].speedX = 22 * (float)Math.cos((185+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((185+cannonBlue.getRotation())*Math.PI/180);

							
							tempi = getFreeRocketIndex();
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270-10);
							rockets[tempi].speedX = 22 * (float)Math.cos((170+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((170+cannonBlue.getRotation())*Math.PI/180);
							
							tempi = getFreeRocketIndex();
							rockets[tempi].setWidth(9f*(1+extraSize));
							rockets[tempi].setHeight(28f*(1+extraSize));
							rockets[tempi].setVisible(true);
							rockets[tempi].setPosition(x, y);
							rockets[tempi].setRotation(cannonBlue.getRotation()+270+10);
							rockets[tempi].speedX = 22 * (float)Math.cos((190+cannonBlue.getRotation())*Math.PI/180);
							rockets[tempi].speedY = 22 * (float)Math.sin((190+cannonBlue.getRotation())*Math.PI/180);
						}

						
					}
				}
				else if(mode == 0 || mode == 1 || mode == 4){
					rockets[i].speedX = 20 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
					rockets[i].speedY = 20 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
				}
				else if(mode == 5){
					// Weapon 1 is a three-way spread at plus and minus 5 degrees with cooldown 15.
					// Weapon 2 is a larger, faster red shot with cooldown 10. Weapon 3 is a yellow
					// shot with cooldown 5. Anything else is a single white shot.
					if(blueWeapon == 1){
						
						player2ShootCounter = 15;
						rockets[i].setColor(1,1,1);
						rockets[i].setWidth(9f);
						rockets[i].setHeight(28f);
						rockets[i].speedX = 20 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].speedY = 20 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
						
						
						
						int tempi = getFreeRocketIndex();
						rockets[tempi].setColor(1,1,1);
						rockets[tempi].setVisible(true);
						rockets[tempi].setPosition(x, y);
						rockets[tempi].setWidth(9f);
						rockets[tempi].setHeight(28f);
						rockets[tempi].setRotation(cannonBlue.getRotation()+270-5);
						rockets[tempi].speedX = 20 * (float)Math.cos((175+cannonBlue.getRotation())*Math.PI/180);
						rockets[tempi].speedY = 20 * (float)Math.sin((175+cannonBlue.getRotation())*Math.PI/180);
						
						tempi = getFreeRocketIndex();
						rockets[tempi].setColor(1,1,1);
						rockets[tempi].setWidth(9f);
						rockets[tempi].setHeight(28f);
						rockets[tempi].setVisible(true);
						rockets[tempi].setPosition(x, y);
						rockets[tempi].setRotation(cannonBlue.getRotation()+270+5);
						rockets[tempi].speedX = 20 * (float)Math.cos((185+cannonBlue.getRotation())*Math.PI/180);
						rockets[tempi].speedY = 20 * (float)Math.sin((185+cannonBlue.getRotation())*Math.PI/180);
						
						
					}
					else if(blueWeapon == 2){
						player2ShootCounter = 10;
						rockets[i].setWidth(13.5f);
						rockets[i].setHeight(42f);
						rockets[i].speedX = 26f * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].speedY = 26f * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].setColor(1,0,0);
					}
					else if(blueWeapon == 3){
						player2ShootCounter = 5;
						rockets[i].setWidth(9f);
						rockets[i].setHeight(28f);
						rockets[i].speedX = 20 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].speedY = 20 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].setColor(1,1,0);
					}
					else{
						player2ShootCounter = 15;
						rockets[i].setColor(1,1,1);
						rockets[i].setWidth(9f);
						rockets[i].setHeight(28f);
						rockets[i].speedX = 20 * (float)Math.cos((180+cannonBlue.getRotation())*Math.PI/180);
						rockets[i].speedY = 20 * (float)Math.sin((180+cannonBlue.getRotation())*Math.PI/180);
					}
				}
				// Only one pooled rocket is fired per call.
				break;
			}
			
		}
		
		
	}
	/**
	 * Centres a free explosion on x, y. The end listener hides it again, which returns the slot to
	 * the pool. If all slots are busy, no explosion appears.
	 */
	private void createExplosion(float x,float y){
		
			for(int i=0;i<explosions.length;i++){
				if(explosions[i].isVisible()==false){
					final AnimatedSprite e =explosions[i];
					e.setVisible(true);
					e.setPosition(x - e.getWidth()/2, y - e.getHeight()/2);
					e.animate(explosionFrames, false, new AnimatedSprite.IAnimationListener(){
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							e.setVisible(false);
						}}
					);
					break;
				}
				
			}
		
	}
	
	
	
	private void createTank(float x,float y){
		
			for(int i=0;i<tanks.length;i++){
				
				if( tanks[i].isVisible()==false){
					// Difficulty 0 gives 1 hp and difficulty 2 gives 3.
					tanks[i].hp = difficulty+1;
					tanks[i].setVisible(true);
					// The tank faces the blue cannon: it goes right when the cannon centre lies
					// right of x.
					if (cannonBlue.getX() + cannonBlue.getWidth() / 2 > x) {
						tanks[i].left = false;
						tanks[i].getTextureRegion().setFlippedVertical(true);
					} else {
						tanks[i].left = true;
						tanks[i].getTextureRegion().setFlippedVertical(false);
					}
					tanks[i].setPosition(x- tanks[i].getWidth()/2 , y-tanks[i].getHeight()/2);
					break;
				}
				
			}
		
	}
	private void createBomb(float x,float y){
		
			for(int i=0;i<bombAry.length;i++){
				
				if( bombAry[i].isVisible()==false){
					
					bombAry[i].setVisible(true);
					
					bombAry[i].setPosition(x- bombAry[i].getWidth()/2 , y-bombAry[i].getHeight()/2);
					break;
				}
				
			}
		
	}
	
	private void createBullet(float x,float y){
		
			for(int i=0;i<bulletAry.length;i++){
				
				if( bulletAry[i].isVisible()==false){
					bulletAry[i].setVisible(true);
					bulletAry[i].setPosition(x- bulletAry[i].getWidth()/2 , y-bulletAry[i].getHeight()/2);
					// Rotation is skipped when x equals the cannon centre, which avoids dividing
					// by zero in the slope.
					if(x - (cannonBlue.getX() + cannonBlue.getWidth()/2) != 0){
					float deg = (float)Math.atan((y - (cannonBlue.getY() + cannonBlue.getHeight()/2))
							/
							(x - (cannonBlue.getX() + cannonBlue.getWidth()/2)));
					// atan only returns plus or minus 90 degrees, so the sign of the x offset
					// picks which half turn to add.
					if(x - (cannonBlue.getX() + cannonBlue.getWidth()/2) > 0){
						bulletAry[i].setRotation(deg/3.14f*180 - 90);
					}
					else{
						bulletAry[i].setRotation(deg/3.14f*180 + 90);
					}
					}
					float xx = x - (cannonBlue.getX() + cannonBlue.getWidth()/2);
					float yy = y - (cannonBlue.getY() + cannonBlue.getHeight()/2);
					float len = (float)Math.sqrt(xx*xx + yy*yy);
					// The bullet moves towards the blue cannon centre at 3 per update, whatever
					// its distance.
					bulletAry[i].speedX = -xx/len*3f;
					bulletAry[i].speedY = -yy/len*3f;
					break;
				}
				
			}
		
	}
	
	/**
	 * number is 1-based and picks tile number - 1. In modes 0 to 2, side 0 is red; in modes 3 to
	 * 5, side 0 is blue. xx, yy is where the text drifts to.
	 */
	private void createEffectText(float x,float y,int side,int number,float deg){
		if(TEXT_EFFECT_ON==false){
			return;
		}
		for(int i=0;i<effectTexts.length;i++){
			if(effectTexts[i].isVisible()==false){
				final TiledSprite e =effectTexts[i];
				e.setVisible(true);
				e.setPosition(x - e.getWidth()/2, y - e.getHeight()/2);
				float xx=0;
				float yy=0;
				if(mode == 0 || mode == 1){
					if(side == 0){
						e.setColor(1, 0, 0);
						xx=cannonRed.getX()+cannonRed.getWidth()/2;
						yy=cannonRed.getY()+cannonRed.getHeight()/2;
					}
					else{
						e.setColor(0, 0, 1);
						xx=cannonBlue.getX()+cannonBlue.getWidth()/2;
						yy=cannonBlue.getY()+cannonBlue.getHeight()/2;
					}
				}
				else if(mode == 2){
					if(side == 0){
						e.setColor(1, 0, 0);
						xx=0;
						yy=0;
					}
					else{
						e.setColor(0, 0, 1);
						xx=800;
						yy=0;
					}
				}
				else if(mode == 3){
					if(side == 0){
						e.setColor(0, 0, 1);
					}
					else{
						e.setColor(1, 0, 0);
					}
					xx=800;
					yy=0;
				}
				else if(mode == 4){
					if(side == 0){
						e.setColor(0, 0, 1);
						xx=800;
						yy=0;
					}
					else{
						e.setColor(1, 0, 0);
						xx=0;
						yy=0;
					}
				}
				else if(mode == 5){
					if(side == 0){
						e.setColor(0, 0, 1);
						xx=800;
						yy=0;
					}
					else{
						e.setColor(1, 0, 0);
						xx=0;
						yy=0;
					}
				}
				e.setCurrentTileIndex(number -1);
				
				Tweenlite.addMotionTween(6,
						e,
						x - e.getWidth()/2,
						y - e.getHeight()/2,
						xx,
						yy,
						deg,
						deg,
						1,
						1,
						false,
						30,
						new Tweenlistener(){
							// Over 30 updates the alpha falls from 29/30 down to 0.
							int counter = 30;
							@Override
							public void onAnimationEnd() {
								e.setVisible(false);
							}
							
							@Override
							public void onAnimationUpdate() {
								counter --;
								e.setAlpha(counter/30.0f);
								
							}
					
				});
				
				break;
			}
		}
	}
	/**
	 * LayoutGameActivity uses these two ids to find the XML layout and its render surface.
	 */
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}
	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}
	
}
