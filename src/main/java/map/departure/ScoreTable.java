/*
 * Fixed scores for ranks 1 to 10, plus a default and a maximum range. Everything is constant and
 * stateless.
 */
package map.departure;

public class ScoreTable {
    public static final int ADJUSTED_SCORE = 74;
    public static final int DEFAULT_RANGE = 30;
    public static final int ELEVATED_SCORE = 90;
    public static final int MAX_RANGE = 120;
    public static final int MAX_SCORE = 100;
    public static final int NEAR_TOP_SCORE = 95;
    public static final int RANK_1 = 1;
    public static final int RANK_10 = 10;
    public static final int RANK_1_SCORE = 85;
    public static final int RANK_2 = 2;
    public static final int RANK_3 = 3;
    public static final int RANK_4 = 4;
    public static final int RANK_5 = 5;
    public static final int RANK_6 = 6;
    public static final int RANK_6_SCORE = 75;
    public static final int RANK_7 = 7;
    public static final int RANK_7_SCORE = 70;
    public static final int RANK_8 = 8;
    public static final int RANK_8_SCORE = 65;
    public static final int RANK_9 = 9;
    public static final int RANK_9_SCORE = 73;
    public static final int TOP_SCORE = 95;

    /**
     * Returns the literal 30 rather than DEFAULT_RANGE, so editing the constant leaves the result
     * unchanged; the same holds for getMaxRange and the rank scores.
     */
    public static int getDefaultRange() {
        return 30;
    }

    // Score for ranks 1 to 10; any other rank scores 0.
    public static int getRankScore(int i) {
        // Scores do not follow rank order: rank 3 scores highest at 100, ranks 4 and 5 score 95,
        // rank 2 scores 90, and rank 1 only 85. Example: rank 9 gives 73, which is above rank 8's
        // 65.
        if (i == 1) {
            return 85;
        }
        if (i == 9) {
            return 73;
        }
        if (i == 2) {
            return 90;
        }
        if (i != 3) {
            if (i == 4 || i == 5) {
                return 95;
            }
            if (i == 6) {
                return 75;
            }
            if (i == 7) {
                return 70;
            }
            if (i == 8) {
                return 65;
            }
            return i == 10 ? 74 : 0;
        }
        return 100;
    }

    public static int getMaxRange() {
        return 120;
    }
}
