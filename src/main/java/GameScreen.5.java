import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Constants, Runnable {
    private static String[] musicFiles = {"s0.mid", "s1.mid", "s2.mid", "s3.mid", "s4.mid"};
    public static SoundPlayer soundPlayer = new SoundPlayer(6, musicFiles);

    private Stage stage;

    private BitmapFontUtil camera;

    private Actor[] actors;
    private Controller controller;

    public static short[][][] spriteFrames;
    public static short[][][] frameSetB;
    public static byte[][][][] animTable2;
    private static short[][][] actorStats;
    private static final byte[][] actionTable;
    private static byte[] buffer2;
    public static final byte[][] lookupTable;
    private static final byte[][][] animTimings;
    private static final String[] texts;
    private byte[][][] levelValues = {{{10, 13, 16, 19, 22}, {10, 30, 50, 70, 90}}, {{4, 6, 8, 10, 12}, {15, 35, 60, 75, 110}}};
    private Actor player;
    private int[][] blocked2 = new int[4][3];
    private boolean needsUpdate;
    private byte phase = 0;
    private byte enemiesLeft;
    private boolean[][] flankSlots = new boolean[2][2];
    public int counter;
    public byte sceneStep;
    private byte[] options;
    private int bonusCount;
    private boolean trainingMode;
    static Font font;

    // Per-frame AI, animation and movement step for one non-player actor.
    private void updateActor(Actor actor) {
        // Training mode calls setEdge on slot 0 with the same fixed values every frame.
        if (trainingMode) {
            setEdge(actor, 0, 100, 110);
        }
        Actor self = actor;
        GameScreen screen = this;
        // Kind 18 keeps its cooldowns frozen, and every other kind counts each one down to 0.
        if (self.kind != 18) {
            Actor cooling = self;
            for (int slot = 0; slot < cooling.cooldowns.length; slot++) {
                if (cooling.cooldowns[slot] > 0) {
                    cooling.cooldowns[slot]--;
                }
            }
        }
        // Death begins only once the actor is on the ground. States 5 and 9 are excluded so that
        // an actor already in them is not restarted.
        if (self.health <= 0 && self.posY <= 0 && self.state != 5 && self.state != 9) {
            self.changeState((byte) 9, (byte) -1);
        }
        switch (self.state) {
            case 0:
                // An idle kind 4 near the player may warp into view immediately and start in state
                // 1.
                if (self.kind == 4 && isInRange(screen.player, self, actorStats[0][0]) && rollChance((byte) 10)) {
                    screen.placeActorInView(self);
                    self.warpState = -1;
                    self.engaged = true;
                    self.changeState((byte) 1, (byte) 0);
                    break;
                }
                faceTarget(self, screen.player);
                if (isAxisZero(self, 0)) {
                    if (self.facing != -1) {
                        if (self.kind == 4 && rollChance(self.chances[0])) {
                            screen.clearDirection(self);
                        } else {
                            self.changeState((byte) 1, (byte) -1);
                        }
                    } else if (self.kind != 4) {
                        Actor target = screen.player;
                        Actor chaser = self;
                        GameScreen caller = screen;
                        // The chaser holds a point "reach" away from the player on its own side
                        // and walks only when it is more than "reach" past that point. Example:
                        // stats 60 and 20 give reach 30. With the player at 500 and the chaser at
                        // 400, the gap is 470 - 400 = 70, so it walks. At 450 the gap is 20, so it
                        // idles.
                        int reach = (actorStats[chaser.kind][0][0] - actorStats[chaser.kind][0][1]) / 2 + 10;
                        int offset;
                        int gap;
                        if (chaser.posX < target.posX) {
                            offset = -reach;
                            gap = target.posX + offset - chaser.posX;
                        } else {
                            offset = reach;
                            gap = chaser.posX - (target.posX + reach);
                        }
                        if (gap > reach) {
                            if (!rollChance(chaser.chances[0])) {
                                moveTowards(chaser, target.posX + offset, chaser.posY, chaser.posZ, 5, chaser.speed / 2);
                            }
                            if (chaser.anim != 1) {
                                chaser.anim = 1;
                                chaser.frame = 0;
                            }
                        } else if (chaser.anim != 0) {
                            chaser.anim = 0;
                            chaser.frame = 0;
                        }
                    }
                }
                break;
            case 1:
            case 3:
                faceTarget(self, screen.player);
                // A warping actor (warpState -1) never starts an attack from here.
                if (canHitTarget(self, screen.player, actorStats[self.kind][0]) && self.warpState != -1) {
                    // A rush starts only when the player sits on the side of screen centre (120)
                    // that the actor faces. It also needs a free slot in the flankSlots row for
                    // the opposite direction.
                    if (!self.rushing && (self.kind == 6 || self.kind == 5) && rollChance(self.chances[4])
                            && (screen.toScreenX(screen.player) < 120 && self.facing == 0 || screen.toScreenX(screen.player) > 120 && self.facing == 1)) {
                        if (self.facing == 0 && (!screen.flankSlots[1][0] || !screen.flankSlots[1][1])) {
                            screen.clearDirection(self);
                            screen.setDirection(self, 1);
                            self.rushing = true;
                            if (self.kind != 6 && self.kind != 5) {
                                break;
                            }
                            self.engaged = false;
                            break;
                        }
                        if (self.facing == 1 && (!screen.flankSlots[0][0] || !screen.flankSlots[0][1])) {
                            screen.clearDirection(self);
                            screen.setDirection(self, 0);
                            self.rushing = true;
                            if (self.kind != 6 && self.kind != 5) {
                                break;
                            }
                            self.engaged = false;
                            break;
                        }
                    }
                    if ((self.kind == 6 || self.kind == 5) && self.rushing) {
                        if (rollChance((byte) 35) && isAxisZero(self, 4)) {
                            self.changeState((byte) 16, (byte) 0);
                            break;
                        }
                        if (rollChance((byte) 35) && isAxisZero(self, 3)) {
                            self.changeState((byte) 15, (byte) 0);
                            break;
                        }
                    }
                    if (isFacingTarget(self, screen.player) && (self.rushing || rollChance(self.chances[3]))) {
                        // The approach target stops stat[1][0] - 10 short of the player on the
                        // side the actor faces.
                        self.setTarget(screen.player.posX + (self.facing == 0 ? -(actorStats[self.kind][1][0] - 10) : actorStats[self.kind][1][0] - 10), 0, screen.player.posZ);
                        self.changeState((byte) 14, (byte) 0);
                        self.rushing = false;
                        self.engaged = true;
                        break;
                    }
                    self.rushing = false;
                    if (self.kind != 4) {
                        self.engaged = true;
                    }
                    if (isAxisZero(self, 0)) {
                        if (self.kind == 6 || self.kind == 5) {
                            if (rollChance(self.chances[6]) && isAxisZero(self, 4)) {
                                self.changeState((byte) 16, (byte) 0);
                                break;
                            }
                            if (rollChance(self.chances[5]) && isAxisZero(self, 3)) {
                                self.changeState((byte) 15, (byte) -1);
                                break;
                            }
                        }
                        self.changeState((byte) 2, (byte) -1);
                        break;
                    }
                    self.changeState((byte) 3, (byte) -1);
                    break;
                }
                // While a kind 4 actor is mid-warp it does nothing else here until the anim loop
                // above finishes the warp.
                if (self.warpState == -1 && self.kind == 4) {
                    break;
                }
                if (self.kind == 4 && isInRange(screen.player, self, actorStats[0][0])) {
                    screen.placeActorInView(self);
                    self.warpState = -1;
                    self.engaged = true;
                    self.changeState((byte) 1, (byte) 0);
                }
                setEdge(self, 0, animTimings[self.kind][self.level][6], animTimings[self.kind][self.level][11]);
                if (self.facing != -1) {
                    if ((self.kind == 6 || self.kind == 5) && !self.rushing && isSameRow(self, screen.player) && canHitTarget(self, screen.player, actorStats[self.kind][3]) && isAxisZero(self, 5)
                            && rollChance(self.chances[7])) {
                        setEdge(self, 5, animTimings[self.kind][self.level][22], animTimings[self.kind][self.level][25]);
                        self.changeState((byte) 18, (byte) -1);
                        if (self.kind == 5) {
                            Actor source = self;
                            GameScreen caller = screen;
                            // Kind 5 clones into the first empty slot from 23 to 38. If all are
                            // taken, no clone is made.
                            for (int slot = 23; slot < 39; slot++) {
                                if (caller.actors[slot] == null) {
                                    caller.actors[slot] = caller.cloneActor(source);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    if (!self.rushing && isSameRow(self, screen.player) && isFacingTarget(self, screen.player) && canHitTarget(self, screen.player, actorStats[self.kind][1]) && isAxisZero(self, 1) && rollChance(self.chances[2])) {
                        if (self.kind == 1 || self.kind == 2 || self.kind == 4) {
                            self.velocityY = 115;
                            // Lifting posY off 0 means the posY <= 0 landing checks in the anim
                            // switch below do not see the actor as grounded before gravity runs in
                            // this same call.
                            self.posY++;
                        }
                        if (self.kind == 3) {
                            self.setTarget(screen.player.posX, 0, screen.player.posZ);
                        } else {
                            self.setTarget(computeTargetX(self, screen.player, actorStats[self.kind][0]), 0, screen.player.posZ);
                        }
                        self.changeState((byte) 11, (byte) -1);
                        setEdge(self, 1, animTimings[self.kind][self.level][8], animTimings[self.kind][self.level][13]);
                        setEdge(self, 0, animTimings[self.kind][self.level][5], animTimings[self.kind][self.level][10]);
                    } else if (!self.rushing && Math.abs(self.posX - screen.player.posX) > actorStats[self.kind][0][0] + actorStats[self.kind][0][0] / 2 && isAxisZero(self, 2)
                            && rollChance(self.chances[1])) {
                        self.setTarget(screen.player.posX, 0, screen.player.posZ);
                        self.velocityY = 115;
                        self.posY++;
                        setEdge(self, 2, animTimings[self.kind][self.level][9], animTimings[self.kind][self.level][14]);
                        self.changeState((byte) 10, (byte) -1);
                    } else {
                        if (self.kind == 4) {
                            if (self.state == 1) {
                                if (rollChance((byte) 50)) {
                                    screen.placeActorInView(self);
                                } else {
                                    self.setTarget(computeTargetX(self, screen.player, actorStats[self.kind][0]), 0, screen.player.posZ);
                                }
                            } else {
                                // Kind 4 in state 3 teleports: its position is set straight to the
                                // target before moveTowards and state 13.
                                self.posX = self.targetX;
                                self.posY = self.targetY;
                                self.posZ = self.targetZ;
                                moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, self.speed);
                                self.changeState((byte) 13, (byte) -1);
                            }
                        } else {
                            self.changeState((byte) 1, (byte) -1);
                        }
                        if ((self.rushing || !rollChance(self.chances[0])) && self.kind != 4) {
                            if (self.kind != 1 && self.kind != 2) {
                                screen.stepToward(self, screen.player, actorStats[self.kind][0], self.rushing ? (byte) (self.speed << 1) : self.speed);
                            } else {
                                // Step speed follows the walk frame: slow on frames 0/3, fast on 2/5.
                                byte step = (byte) (self.speed / 3 << 1);
                                if (self.frame != 0 && self.frame != 3) {
                                    if (self.frame == 2 || self.frame == 5) {
                                        step = (byte) (self.speed * 3 / 2);
                                    }
                                } else {
                                    step = (byte) (self.speed / 3);
                                }
                                screen.stepToward(self, screen.player, actorStats[self.kind][0], self.rushing ? (byte) (step << 1) : step);
                            }
                        }
                    }
                } else {
                    self.changeState((byte) 0, (byte) -1);
                }
                faceTarget(self, screen.player);
                break;
            case 2:
                faceTarget(self, screen.player);
                if (self.frame == 1) {
                    if (canHitTarget(self, screen.player, actorStats[self.kind][0])) {
                        screen.handleEvent(self);
                    }
                    setEdge(self, 0, animTimings[self.kind][self.level][5], animTimings[self.kind][self.level][10]);
                }
                break;
            case 8:
                // The actor returns to idle once posY is 35 or lower.
                if (self.posY - 35 <= 0) {
                    self.changeState((byte) 0, (byte) -1);
                }
                break;
            case 10:
                screen.stepToward(self, screen.player, actorStats[self.kind][0], self.speed);
                break;
            case 11:
                faceTarget(self, screen.player);
                // Kinds 3, 5 and 6 can hit during the move itself, and they return to state 0
                // rather than state 2 when they arrive.
                if (self.kind != 3 && self.kind != 6 && self.kind != 5) {
                    if (moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, animTimings[self.kind][self.level][1])) {
                        // At level 0 the actor attacks only when isAxisZero allows. Higher levels
                        // clear all cooldowns and always chain into state 2.
                        if (self.level != 0) {
                            Actor cooling = self;
                            for (int slot = 0; slot < cooling.cooldowns.length; slot++) {
                                cooling.cooldowns[slot] = 0;
                            }
                            self.changeState((byte) 2, (byte) 0);
                        } else if (isAxisZero(self, 0)) {
                            self.changeState((byte) 2, (byte) 0);
                        } else {
                            self.changeState((byte) 0, (byte) 0);
                        }
                    }
                    break;
                }
                if (canHitTarget(self, screen.player, actorStats[self.kind][2])) {
                    screen.handleEvent(self);
                    self.engaged = true;
                }
                if (moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, animTimings[self.kind][self.level][1])) {
                    setEdge(self, 0, animTimings[self.kind][self.level][5], animTimings[self.kind][self.level][10]);
                    self.engaged = true;
                    self.changeState((byte) 0, (byte) -1);
                }
                break;
            case 12:
                {
                    faceTarget(self, screen.player);
                    int speed;
                    // Retreat speed is 1.5 times speed, or double for kinds 5 and 6.
                    if (self.kind != 6 && self.kind != 5) {
                        speed = self.speed + self.speed / 2;
                    } else {
                        speed = self.speed << 1;
                    }
                    if (moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, speed)) {
                        // On arrival the actor may switch flank as in states 1/3. Only kinds 5 and
                        // 6 drop "engaged" when they do.
                        if (screen.toScreenX(screen.player) < 120 && self.facing == 0 || screen.toScreenX(screen.player) > 120 && self.facing == 1) {
                            if (self.facing == 0 && (!screen.flankSlots[1][0] || !screen.flankSlots[1][1])) {
                                screen.clearDirection(self);
                                screen.setDirection(self, 1);
                                self.rushing = true;
                                if (self.kind != 6 && self.kind != 5) {
                                    self.changeState((byte) 0, (byte) -1);
                                    break;
                                }
                                self.engaged = false;
                                self.changeState((byte) 0, (byte) -1);
                                break;
                            }
                            if (self.facing == 1 && (!screen.flankSlots[0][0] || !screen.flankSlots[0][1])) {
                                screen.clearDirection(self);
                                screen.setDirection(self, 0);
                                self.rushing = true;
                                if (self.kind != 6 && self.kind != 5) {
                                    self.changeState((byte) 0, (byte) -1);
                                    break;
                                }
                                self.engaged = false;
                            }
                        }
                        self.changeState((byte) 0, (byte) -1);
                    }
                    break;
                }
            case 13:
                // sceneStep moves from 4 to 5 when kind 6 reaches its target, and to 6 when its
                // anim 15 ends.
                if (self.kind == 6 && screen.sceneStep == 4 && moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, self.speed)) {
                    screen.sceneStep = 5;
                    self.changeAnim((byte) 15, (byte) -1);
                    faceTarget(self, screen.player);
                }
                if (self.kind == 5) {
                    self.changeState((byte) 0, (byte) -1);
                }
                break;
            case 14:
                if (moveTowards(self, self.targetX, self.targetY, self.targetZ, 5, self.speed)) {
                    if (canHitTarget(self, screen.player, actorStats[self.kind][1])) {
                        if (self.kind == 3) {
                            self.setTarget(screen.player.posX, 0, screen.player.posZ);
                        } else {
                            self.setTarget(computeTargetX(self, screen.player, actorStats[self.kind][0]), 0, screen.player.posZ);
                        }
                        if (self.kind == 1 || self.kind == 2 || self.kind == 4) {
                            self.velocityY = 115;
                            self.posY++;
                        }
                        self.changeState((byte) 11, (byte) -1);
                    } else {
                        self.changeState((byte) 0, (byte) -1);
                    }
                }
                break;
            case 15:
                faceTarget(self, screen.player);
                if (self.frame == 1) {
                    if (canHitTarget(self, screen.player, actorStats[self.kind][0])) {
                        screen.handleEvent(self);
                    }
                    if (self.anim == 14) {
                        setEdge(self, 0, animTimings[self.kind][self.level][5], animTimings[self.kind][self.level][10]);
                    }
                }
                break;
            case 16:
                if (self.frame == 1) {
                    if (canHitTarget(self, screen.player, actorStats[self.kind][0])) {
                        screen.handleEvent(self);
                    }
                    self.velocityY = 125;
                    self.posY++;
                    self.changeState((byte) 17, (byte) -1);
                }
            // Case 16 has no break, so once it switches to state 17 the case 17 checks also run
            // this frame, on whatever frame changeState left.
            case 17:
                if (self.frame == 0) {
                    // While on frame 0 velocity is reset to 125 every frame, so the actor keeps
                    // rising until frame 1.
                    self.velocityY = 125;
                    break;
                }
                if (self.frame == 2) {
                    // A bias of -125 makes the gravity step always take its second branch, so
                    // velocity falls by 160 a frame. Landing and the end of anim 6 reset it to 0.
                    self.gravityBias = -125;
                    if (canHitTarget(self, screen.player, actorStats[self.kind][0])) {
                        screen.handleEvent(self);
                        setEdge(self, 4, animTimings[self.kind][self.level][21], animTimings[self.kind][self.level][24]);
                    }
                }
                break;
            case 18:
                if (self.frame == 1) {
                    screen.handleEvent(self);
                }
                break;
            default:
                break;
        }
        Actor mover = actor;
        GameScreen owner = this;
        // Leaving through "break update" skips the push, gravity, bounds and pendingEffect steps
        // for this frame. A plain "break" only leaves the switch, so those steps still run. The
        // death branches use it because the actor has just been removed.
        update: {
            switch (mover.anim) {
                case 0:
                case 1:
                    if (mover.state == 1) {
                        if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                            // A kind 4 actor that warped (warpState -1) snaps to its target when
                            // its anim 0/1 loop ends, then moves to state 13 and turns to the
                            // player. Otherwise kind 4 leaves state 1 through state 3 instead of
                            // looping.
                            if (mover.warpState == -1 && mover.kind == 4) {
                                mover.warpState = 0;
                                mover.posX = mover.targetX;
                                mover.posY = mover.targetY;
                                mover.posZ = mover.targetZ;
                                moveTowards(mover, mover.targetX, mover.targetY, mover.targetZ, 5, mover.speed);
                                mover.changeState((byte) 13, (byte) 0);
                                faceTarget(mover, owner.player);
                                break update;
                            }
                            if (mover.kind == 4) {
                                mover.changeState((byte) 3, (byte) 0);
                                break;
                            }
                            mover.frame = 0;
                        }
                        break;
                    }
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.frame = 0;
                    }
                    break;
                case 2:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        if (mover.kind == 4) {
                            owner.placeActorInView(mover);
                            mover.warpState = -1;
                            mover.engaged = true;
                            mover.changeState((byte) 1, (byte) 0);
                            break;
                        }
                        if (mover.state == 2) {
                            mover.changeState((byte) 0, (byte) 0);
                            break;
                        }
                        mover.changeAnim((byte) 13, (byte) 0);
                    }
                    break;
                case 3:
                    if (mover.state == 6) {
                        mover.frame = 0;
                        break;
                    }
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        if (mover.level != 0) {
                            // Above level 0, an actor that isStuck stays in this anim instead of
                            // going idle.
                            if (!owner.isStuck(mover)) {
                                mover.changeState((byte) 0, (byte) 0);
                            }
                            break;
                        }
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 4:
                    // Anim 4 holds on its current frame while airborne past frame 0, and moves to
                    // state 7 only after it has finished on the ground.
                    if (mover.posY > 0 && mover.frame > 0 || ++mover.frame < animTable2[mover.kind][mover.anim].length) {
                        break;
                    }
                    mover.frame = 0;
                    mover.changeState((byte) 7, (byte) 0);
                    break;
                case 5:
                    if (mover.state == 7) {
                        if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                            mover.frame = 0;
                            if (!owner.isStuck(mover)) {
                                mover.changeState((byte) 0, (byte) 0);
                            }
                        }
                        break;
                    }
                    if (mover.state == 9 && ++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        // Training mode revives the actor at health 100 instead of removing it.
                        if (owner.trainingMode) {
                            mover.changeState((byte) 0, (byte) 0);
                            mover.health = 100;
                            break update;
                        }
                        Actor dead = mover;
                        GameScreen host = owner;
                        // In this options[5] mode each death uses up one bonusCount, floored at 0.
                        if (owner.options[5] == 3 && --host.bonusCount < 0) {
                            host.bonusCount = 0;
                        }
                        // When the last enemy dies on the final screen and the boss is ready, kind
                        // 19 spawns at a view-clamped X instead of the usual drop.
                        if (host.options[5] == 2 && host.isBossReady() && host.enemiesLeft == 1 && host.stage.maxScreen == host.stage.finalScreen) {
                            host.spawnActor(dead, host.clampToView(dead.posX), 60, dead.posZ, (byte) 19);
                            host.clearDirection(dead);
                            dead.alive = false;
                            host.removeActor(dead);
                            host.enemiesLeft--;
                            break update;
                        }
                        // The drop is kind 8 if rollChance passes, else kind 9. The threshold is
                        // 50 while flag 2 is set and 85 otherwise.
                        int spawnKind = rollChance(host.hasFlag((byte) 2) ? (byte) 50 : (byte) 85) ? 8 : 9;
                        host.spawnActor(dead, dead.posX, 60, dead.posZ, (byte) spawnKind);
                        host.clearDirection(dead);
                        dead.alive = false;
                        host.removeActor(dead);
                        host.enemiesLeft--;
                        break update;
                    }
                    break;
                case 6:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.gravityBias = 0;
                        mover.frame = 0;
                    }
                    break;
                case 7:
                    // Anims 7, 8, 10 and 11 hold their last frame instead of looping.
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.frame = (byte) (animTable2[mover.kind][mover.anim].length - 1);
                    }
                    if (mover.posY <= 0) {
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 8:
                    if (mover.kind != 1 && mover.kind != 2 && mover.kind != 4) {
                        if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                            mover.frame = (byte) (animTable2[mover.kind][mover.anim].length - 1);
                        }
                    } else {
                        // Kinds 1, 2 and 4 keep frame 0 of anim 8.
                        mover.frame = 0;
                    }
                    // Above level 1, kinds 3, 5 and 6 drop "engaged" once anim 8 passes frame 1.
                    if (mover.frame > 1 && (mover.kind == 3 || mover.kind == 6 || mover.kind == 5) && mover.level > 1) {
                        mover.engaged = false;
                    }
                    break;
                case 9:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        if (mover.kind == 4) {
                            if (canHitTarget(mover, owner.player, actorStats[mover.kind][0])) {
                                mover.changeState((byte) 2, (byte) 0);
                                break;
                            }
                            mover.changeState((byte) 0, (byte) 0);
                            break;
                        }
                        if (mover.posY - 35 <= 0) {
                            mover.changeState((byte) 0, (byte) 0);
                            break;
                        }
                        mover.frame = 0;
                    }
                    break;
                case 10:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.frame = (byte) (animTable2[mover.kind][mover.anim].length - 1);
                    }
                    break;
                case 11:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.frame = (byte) (animTable2[mover.kind][mover.anim].length - 1);
                    }
                    if (mover.posY <= 0) {
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 12:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 13:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.changeAnim((byte) 14, (byte) 0);
                    }
                    break;
                case 14:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.changeState((byte) 0, (byte) 0);
                    }
                    break;
                case 15:
                    if (++mover.frame >= animTable2[mover.kind][mover.anim].length) {
                        mover.changeState((byte) 0, (byte) 0);
                        owner.sceneStep = 6;
                        setEdge(mover, 0, 3, 4);
                    }
                    break;
                default:
                    break;
            }
            // Horizontal push decays by 8 each frame.
            if (mover.pushX != 0) {
                mover.posX += mover.pushX;
                // A push shrinks by 8 toward zero each frame. Example: 24 moves the actor 24, then
                // 16, then 8, then stops.
                mover.pushX -= mover.pushX > 0 ? 8 : -8;
            }
            // Gravity.
            if (mover.velocityY - 35 >= 0 && mover.gravityBias != -125) {
                mover.velocityY -= 35;
            } else {
                mover.velocityY += -35 + mover.gravityBias;
            }
            if ((mover.posY += mover.velocityY) < 0) {
                mover.posY = 0;
                mover.gravityBias = 0;
                if (mover.state == 6) {
                    mover.changeState((byte) 0, (byte) 0);
                }
            }
            // Screens are 240 wide and actors stay 4 inside the open range. Example: minScreen 1
            // and maxScreen 3 give 244 to 716.
            int leftBound = owner.stage.minScreen * 240 + 4;
            int rightBound = owner.stage.maxScreen * 240 - 4;
            if (mover.posX < leftBound) {
                mover.posX = leftBound;
                // An actor pinned to the edge within its stat[0][0] reach of the player either
                // warps (kind 4) or, on a 65 roll, heads away in state 12. Kinds other than 5 and
                // 6 head for the centre of the current screen (currentScreen * 240 + 120).
                if (Math.abs(mover.posX - owner.player.posX) < actorStats[mover.kind][0][0]) {
                    if (mover.kind == 4) {
                        owner.placeActorInView(mover);
                        mover.warpState = -1;
                        mover.engaged = true;
                        mover.changeState((byte) 1, (byte) 0);
                    } else if (mover.state != 7 && mover.state != 4 && mover.state != 5 && mover.state != 12) {
                        if (rollChance((byte) 65)) {
                            updateBounds(mover, owner.player);
                            if (mover.kind != 6 && mover.kind != 5) {
                                mover.targetX = owner.stage.currentScreen * 240 + 120;
                            }
                            mover.changeState((byte) 12, (byte) 0);
                        } else {
                            mover.changeState((byte) 0, (byte) 0);
                        }
                    }
                }
                // The target is clamped too, so later moves do not push the actor back past the
                // edge. Its push is cleared.
                if (mover.targetX < leftBound) {
                    mover.targetX = leftBound;
                }
                mover.pushX = 0;
            } else if (mover.posX > rightBound) {
                mover.posX = rightBound;
                if (Math.abs(mover.posX - owner.player.posX) < actorStats[mover.kind][0][0]) {
                    if (mover.kind == 4) {
                        owner.placeActorInView(mover);
                        mover.warpState = -1;
                        mover.engaged = true;
                        mover.changeState((byte) 1, (byte) 0);
                    } else if (mover.state != 7 && mover.state != 4 && mover.state != 5 && mover.state != 12) {
                        if (rollChance((byte) 65)) {
                            updateBounds(mover, owner.player);
                            if (mover.kind != 6 && mover.kind != 5) {
                                mover.targetX = owner.stage.currentScreen * 240 + 120;
                            }
                            mover.changeState((byte) 12, (byte) 0);
                        } else {
                            mover.changeState((byte) 0, (byte) 0);
                        }
                    }
                }
                if (mover.targetX > rightBound) {
                    mover.targetX = rightBound;
                }
                mover.pushX = 0;
            }
            if (mover.pendingEffect != -1) {
                int heightRow;
                // Row 1 of actionTable applies in anim 5 and in anim 4 past frame 1, otherwise row
                // 0.
                if (mover.anim != 5 && (mover.anim != 4 || mover.frame <= 1)) {
                    heightRow = 0;
                } else {
                    heightRow = 1;
                }
                // The effect position is screen-relative: X subtracts the current screen's start,
                // and height counts posY at half and adds posZ.
                owner.pushInput(mover.posX - owner.stage.currentScreen * 240 - frameSetB[16][0][0], frameSetB[16][0][1] - mover.posY / 2 + mover.posZ - actionTable[mover.kind][heightRow]);
                mover.pendingEffect = -1;
            }
        }
        // Sometimes nudge apart actors that overlap on the same spot.
        if (rollChance((byte) 50)) {
            Actor crowded = actor;
            GameScreen host = this;
            // Only slots 1 to 4 are checked, and the id test skips the actor itself. An actor
            // within 10 in X and Z of another steps 5 away along Z, on roughly half of the frames.
            for (int other = 1; other < 5; other++) {
                if (host.actors[other] != null && host.actors[other].alive && host.actors[other].id != crowded.id && host.actors[other].state != 5 && host.actors[other].state != 9
                        && Math.abs(host.actors[other].posX - crowded.posX) < 10 && crowded.state != 11) {
                    if (host.actors[other].posZ < crowded.posZ) {
                        if (crowded.posZ - host.actors[other].posZ < 10) {
                            crowded.posZ += 5;
                        }
                    } else if (host.actors[other].posZ - crowded.posZ < 10) {
                        crowded.posZ -= 5;
                    }
                }
            }
            return;
        }
    }
}
