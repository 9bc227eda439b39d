package com.jalvorio.android.paperwar2player;
import com.jalvorio.android.andengine.extension.Tweenlistener;
import com.jalvorio.android.andengine.extension.Tweenlite;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class Reactor extends LayoutGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler
{

	/**
	 * Static, so every instance shares one value. The branches below handle modes 0 to 5.
	 */
	public static int mode = 2;

	final long[] explosionFrames;

	private MovingSprite[] rockets;
	private AnimatedSprite[] explosions;
	private Tank[] tanks;
	private Bullet[] bulletAry;
	private Bullet[] bombAry;
	private TiledSprite[] effectTexts;

	static boolean TEXT_EFFECT_ON = true;
	static boolean SOUND_ON = true;

	int blueRocketNum = 0;

	Sound mButtonSound;

	private Cannon cannonBlue;
	private Cannon cannonRed;

	private void fireBlueCannon()
	{
		// A shot needs the reload counter at zero or below. In mode 4 it also needs blueRocketNum
		// under blueRocketLimit.
		if (player2ShootCounter <= 0 && (mode != 4 || blueRocketNum < blueRocketLimit))
		{

			// Takes the first hidden rocket from the pool. If every rocket is visible, nothing
			// fires and the counter is left untouched.
			for (int i = 0; i < this.rockets.length; i++)
			{
				if (!this.rockets[i].isVisible())
				{
					if (mode == 0 || mode == 4)
					{
						player2ShootCounter = 5;
					}
					else if (mode == 1 || mode == 2)
					{
						player2ShootCounter = 15;
					}
					else if (mode == 3)
					{
						// Reload shrinks by 3 per level, so level 2 gives 24. It reaches 0 at
						// level 10.
						player2ShootCounter = 30 - fireReloadLevel * 3;
					}

					// This local shadows the field of the same name. At level 1 it is 0.3, so the
					// mode 3 rocket becomes 11.7 by 36.4.
					float extraSize = 0.3f * this.rocketSizeLevel;

					// Apart from these two cases, the rocket keeps its previous size until a mode
					// 5 branch below sets it.
					if (mode == 3)
					{
						this.rockets[i].setWidth(9f * (1 + extraSize));
						this.rockets[i].setHeight(28f * (1 + extraSize));
					}
					else if (mode == 5 && this.blueWeapon == 2)
					{
						this.rockets[i].setWidth(13.5f);
						this.rockets[i].setHeight(42f);
					}

					this.rockets[i].wakeup();

					this.rockets[i].setRotation(0f);

					float tx = 0;
					float ty = 0;

					float deg = this.cannonBlue.getRotation() / 180f * 3.1415f;
					if (mode == 0)
					{
						tx = this.cannonBlue.getX() + 75f - this.rockets[i].getWidth() / 2f;
						ty = this.cannonBlue.getY() + 47f - this.rockets[i].getHeight() / 2f;
					}
					else if (mode == 2)
					{
						// The spawn point is pushed 125 units along the travel direction, the same
						// -cos/-sin of the rotation used for speed. Subtracting half the rocket's
						// size centres it on that point.
						tx = this.cannonBlue.getX() + 90f - this.rockets[i].getWidth() / 2f
								- 125f * (float) Math.cos(deg);
						ty = this.cannonBlue.getY() + 44f - this.rockets[i].getHeight() / 2f
								- 125f * (float) Math.sin(deg);
					}
					else if (mode == 3)
					{
						tx = this.cannonBlue.getX() + 45f - this.rockets[i].getWidth() / 2f
								- 60f * (float) Math.cos(deg);
						ty = this.cannonBlue.getY() + 20f - this.rockets[i].getHeight() / 2f
								- 60f * (float) Math.sin(deg);
					}
					else if (mode == 4)
					{
						tx = this.cannonBlue.getX() + 75f - this.rockets[i].getWidth() / 2f;
						ty = this.cannonBlue.getY() + 47f - this.rockets[i].getHeight() / 2f;
					}
					else if (mode == 5)
					{
						tx = this.cannonBlue.getX() + 3f + this.cannonBlue.getWidth() / 2
								- this.rockets[i].getWidth() / 2;
						ty = this.cannonBlue.getY() + 8f + this.cannonBlue.getHeight() / 2
								- this.rockets[i].getHeight() / 2;
					}

					this.rockets[i].setPosition(tx, ty);

					// The travel angle is rotation + 180, so the sprite gets an extra quarter turn
					// (rotation + 270) on top of it.
					this.rockets[i].setRotation(this.cannonBlue.getRotation() + 270f);
					this.rockets[i].setVisible(true);
					// Only the main rocket gets type 1. Spread rockets keep whatever type they
					// last had.
					this.rockets[i].type = 1;
					// Mode 5 fires without the launch sound.
					if (SOUND_ON && mode != 5)
					{
						this.mButtonSound.play();
					}

					if (mode == 2)
					{
						// Speed scales with blueCannonStrength. At strength 0.5 it is 20 * 0.8 =
						// 16.
						this.rockets[i].speedX = 20
								* (0.3f + blueCannonStrength)
								* (float) Math.cos((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
						this.rockets[i].speedY = 20
								* (0.3f + blueCannonStrength)
								* (float) Math.sin((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
					}
					else if (mode == 3)
					{
						this.rockets[i].speedX = 22
								* (float) Math.cos((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
						this.rockets[i].speedY = 22
								* (float) Math.sin((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
						// Extra rockets fan out around the main shot. Level 1 adds one at -2
						// degrees, level 2 adds two at ±5, and level 3 adds four at ±5 and ±10.
						// Each starts at the same spawn point and size as the main rocket, taking
						// its slot from getFreeRocketIndex.
						if (this.extraRocketLevel > 0)
						{
							if (this.extraRocketLevel == 1)
							{
								int index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 2f);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f - 2f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f - 2f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
							}
							else if (this.extraRocketLevel == 2)
							{
								int index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 5f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f - 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f - 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);

								index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										+ 5f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f + 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f + 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
							}
							else if (this.extraRocketLevel == 3)
							{
								int index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 5f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f - 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f - 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);

								index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										+ 5f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f + 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f + 5f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);

								index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										- 10f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f - 10f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f - 10f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);

								index = getFreeRocketIndex();
								this.rockets[index].setWidth(9f * (1 + extraSize));
								this.rockets[index].setHeight(28f * (1 + extraSize));
								this.rockets[index].setVisible(true);
								this.rockets[index].setPosition(tx, ty);
								this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
										+ 10f);
								this.rockets[index].speedX = 22
										* (float) Math.cos((180f + 10f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
								this.rockets[index].speedY = 22
										* (float) Math.sin((180f + 10f + this.cannonBlue
												.getRotation()) * Math.PI / 180.0);
							}
						}
					}
					else if (mode == 0 || mode == 1 || mode == 4)
					{
						this.rockets[i].speedX = 20
								* (float) Math.cos((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
						this.rockets[i].speedY = 20
								* (float) Math.sin((180f + this.cannonBlue.getRotation()) * Math.PI
										/ 180.0);
					}
					else if (mode == 5)
					{
						int index;
						if (this.blueWeapon == 1)
						{
							// Mode 5 skips the reload values set above, so each weapon sets its
							// own here. Weapon 1 also fires two extra rockets at ±5 degrees.
							player2ShootCounter = 15;
							this.rockets[i].setColor(1, 1, 1);
							this.rockets[i].setWidth(9f);
							this.rockets[i].setHeight(28f);
							this.rockets[i].speedX = 20
									* (float) Math.cos((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].speedY = 20
									* (float) Math.sin((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);

							index = getFreeRocketIndex();
							this.rockets[index].setColor(1, 1, 1);
							this.rockets[index].setVisible(true);
							this.rockets[index].setPosition(tx, ty);

							this.rockets[index].setWidth(9f);
							this.rockets[index].setHeight(28f);
							this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
									- 5f);
							this.rockets[index].speedX = 20
									* (float) Math.cos((180f - 5f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[index].speedY = 20
									* (float) Math.sin((180f - 5f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);

							index = getFreeRocketIndex();
							this.rockets[index].setColor(1, 1, 1);
							this.rockets[index].setWidth(9f);
							this.rockets[index].setHeight(28f);
							this.rockets[index].setVisible(true);
							this.rockets[index].setPosition(tx, ty);
							this.rockets[index].setRotation(this.cannonBlue.getRotation() + 270f
									+ 5f);
							this.rockets[index].speedX = 20
									* (float) Math.cos((180f + 5f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[index].speedY = 20
									* (float) Math.sin((180f + 5f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
						}
						else if (this.blueWeapon == 2)
						{
							// Weapon 2 is a larger, red, faster rocket (speed 26) with a reload of
							// 10.
							player2ShootCounter = 10;
							this.rockets[i].setWidth(13.5f);
							this.rockets[i].setHeight(42f);
							this.rockets[i].speedX = 26
									* (float) Math.cos((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].speedY = 26
									* (float) Math.sin((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].setColor(1, 0, 0);
						}
						else if (this.blueWeapon == 3)
						{
							// Weapon 3 is yellow and reloads fastest, at 5.
							player2ShootCounter = 5;
							this.rockets[i].setWidth(9f);
							this.rockets[i].setHeight(28f);
							this.rockets[i].speedX = 20
									* (float) Math.cos((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].speedY = 20
									* (float) Math.sin((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].setColor(1, 1, 0);
						}
						else
						{
							player2ShootCounter = 15;
							this.rockets[i].setColor(1, 1, 1);
							this.rockets[i].setWidth(9f);
							this.rockets[i].setHeight(28f);
							this.rockets[i].speedX = 20
									* (float) Math.cos((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
							this.rockets[i].speedY = 20
									* (float) Math.sin((180f + this.cannonBlue.getRotation())
											* Math.PI / 180.0);
						}
					}
					// Stops the search so one call claims only this pooled slot plus any spread
					// rockets.
					break;
				}
			}
		}
	}

	float blueCannonStrength;

	private void createExplosion(float pX, float pY)
	{
		final AnimatedSprite e;
		// Uses the first hidden explosion. If all are visible, no explosion is shown.
		first: for (int i = 0; i < explosions.length; i++)
		{
			if (!explosions[i].isVisible())
			{
				e = explosions[i];
				e.setVisible(true);
				e.setPosition(pX - e.getWidth() / 2, pY - e.getHeight() / 2);
				// Hiding the sprite when the animation ends returns it to the pool for the next
				// explosion.
				e.animate(explosionFrames, false, new AnimatedSprite.IAnimationListener()
				{

					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
					{
						e.setVisible(false);
					}
				});
				break first;
			}
		}
	}

	int difficulty = 0;

	private void createTank(float pX, float pY)
	{
		final Tank e;
		first: for (int i = 0; i < tanks.length; i++)
		{
			if (!tanks[i].isVisible())
			{
				e = tanks[i];
				// Hit points are difficulty + 1, so difficulty 0 gives 1.
				this.tanks[i].hp = difficulty + 1;
				e.setVisible(true);
				// A tank spawned left of the blue cannon's centre gets left = false and a flipped
				// texture. Otherwise it gets left = true and an unflipped one.
				if (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2f > pX)
				{
					e.left = false;
					e.getTextureRegion().setFlippedVertical(true);
				}
				else
				{
					e.left = true;
					e.getTextureRegion().setFlippedVertical(false);
				}
				e.setPosition(pX - e.getWidth() / 2, pY - e.getHeight() / 2);
				break first;
			}
		}

	}

	private void createBomb(float pX, float pY)
	{
		// If every bomb is visible, this call does nothing.
		for (int i = 0; i < bombAry.length; i++)
		{
			if (!bombAry[i].isVisible())
			{
				bombAry[i].setVisible(true);
				bombAry[i].setPosition(pX - bombAry[i].getWidth() / 2,
						pY - bombAry[i].getHeight() / 2);
				break;
			}
		}
	}

	private void createBullet(float pX, float pY)
	{
		first: for (int i = 0; i < bulletAry.length; i++)
		{
			if (!bulletAry[i].isVisible())
			{
				bulletAry[i].setVisible(true);
				bulletAry[i].setPosition(pX - bulletAry[i].getWidth() / 2, pY
						- bulletAry[i].getHeight() / 2);

				// atan divides by this x offset, so rotation is only updated when it is non-zero.
				// Otherwise the bullet keeps the rotation from its previous use.
				if ((pX - (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2)) != 0)
				{

					float deg = (float) Math.atan((pY - (this.cannonBlue.getY() + this.cannonBlue
							.getHeight() / 2))
							/ (pX - (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2)));
					// atan only covers half the circle, so the sign of the x offset picks between
					// -90 and +90 to face the other way.
					if (pX - (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2) > 0)
					{
						bulletAry[i].setRotation((deg) / 3.14f * 180f - 90f);
					}
					else
					{
						bulletAry[i].setRotation((deg) / 3.14f * 180f + 90f);
					}
				}
				float xx = (pX - (this.cannonBlue.getX() + this.cannonBlue.getWidth() / 2));
				float yy = (pY - (this.cannonBlue.getY() + this.cannonBlue.getHeight() / 2));

				float len = (float) Math.sqrt(xx * xx + yy * yy);
				// The velocity points from the spawn point back toward the blue cannon's centre at
				// speed 3. For example, a bullet spawned 30 right of and 40 below the centre has
				// len 50 and speed (-1.8, -2.4).
				bulletAry[i].speedX = -xx / len * 3;
				bulletAry[i].speedY = -yy / len * 3;
				break first;
			}
		}
	}

	/**
	 * The tile shown is i - 1, so i counts from 1. Which colour side 0 gets depends on mode: red
	 * in modes 0 to 2, blue in modes 3 to 5.
	 */
	private void createEffectText(float pX, float pY, int side, final int i, float deg)
	{
		if (!TEXT_EFFECT_ON)
		{
			return;
		}
		first: for (int j = 0; j < effectTexts.length; j++)
		{
			if (!effectTexts[j].isVisible())
			{
				final TiledSprite e = effectTexts[j];
				e.setVisible(true);
				e.setPosition(pX - e.getWidth() / 2, pY - e.getHeight() / 2);
				float tx = 0, ty = 0;
				// In modes 0 and 1 the text flies toward the centre of that side's cannon. Other
				// modes send it to a fixed point at (0, 0) or (800, 0).
				if (mode == 0 || mode == 1)
				{
					if (side == 0)
					{
						e.setColor(1, 0, 0);
						tx = cannonRed.getX() + cannonRed.getWidth() / 2;
						ty = cannonRed.getY() + cannonRed.getHeight() / 2;
					}
					else
					{
						e.setColor(0, 0, 1);
						tx = cannonBlue.getX() + cannonBlue.getWidth() / 2;
						ty = cannonBlue.getY() + cannonBlue.getHeight() / 2;
					}
				}
				else if (mode == 2)
				{
					if (side == 0)
					{
						e.setColor(1, 0, 0);
						tx = 0;
						ty = 0;
					}
					else
					{
						e.setColor(0, 0, 1);
						tx = 800f;
						ty = 0f;
					}
				}
				else if (mode == 3)
				{
					if (side == 0)
					{
						e.setColor(0, 0, 1);
					}
					else
					{
						e.setColor(1, 0, 0);
					}
					// In mode 3 both sides head to (800, 0); only the colour differs.
					tx = 800;
					ty = 0;
				}
				else if (mode == 4)
				{
					if (side == 0)
					{
						e.setColor(0, 0, 1);

						tx = 800;
						ty = 0;
					}
					else
					{
						e.setColor(1, 0, 0);
						tx = 0f;
						ty = 0f;
					}
				}
				else if (mode == 5)
				{
					if (side == 0)
					{
						e.setColor(0, 0, 1);
						tx = 800;
						ty = 0;
					}
					else
					{
						e.setColor(1, 0, 0);
						tx = 0;
						ty = 0;
					}
				}
				e.setCurrentTileIndex(i - 1);

				Tweenlite.addMotionTween(6, e, pX - e.getWidth() / 2, pY - e.getHeight() / 2, tx,
						ty, deg, deg, 1, 1, false, 30, new Tweenlistener()
						{
							int counter = 30;

							@Override
							public void onAnimationEnd()
							{
								e.setVisible(false);
							}

							@Override
							public void onAnimationUpdate()
							{
								// Alpha drops by 1/30 per update, reaching 0 after 30 updates.
								counter--;
								e.setAlpha((float) counter / 30f);
							}
						});
				break first;
			}
		}
	}

	int blueRocketLimit = 2;
	int blueWeapon = 0;
	private float extraSize = 0;
	int player2ShootCounter = 0;

	int rocketSizeLevel = 0;
	int extraRocketLevel = 0;
	int fireReloadLevel = 0;

	@Override
	protected int getLayoutID()
	{
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID()
	{
		return R.id.xmllayoutexample_rendersurfaceview;
	}
}
