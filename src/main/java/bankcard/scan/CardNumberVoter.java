package bankcard.scan;

import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个元素代表一个预识别结果
 * 1. 识别结果在 13 ～ 19 位之间
 * 2. 收集完预设的样本数量后，根据长度进行过滤，取最多的长度
 * 3. 根据该长度进行符号投票，返回结果
 * 4. 清空所有样本
 * <p>
 * 卡号应该为13-19位
 */
public class CardNumberVoter {
    /**
     * Accepted card number lengths, inclusive; one bucket per length is created in the
     * constructor, so get(i) is never null inside this range.
     */
    private static final int minLength = 13;
    private static final int maxLength = 19;

    private final SparseArray<List<String>> candidatesByLength = new SparseArray<>();
    /**
     * Total number of samples across all length buckets that must be collected before vote() gives
     * a result.
     */
    private int threshold;

    public CardNumberVoter(@IntRange(from = 1) int threshold) {
        this.threshold = threshold;

        for (int i = minLength; i <= maxLength; i++) {
            candidatesByLength.append(i, new ArrayList<String>());
        }
    }

    public void clear() {
        for (int i = minLength; i <= maxLength; i++) {
            candidatesByLength.get(i).clear();
        }
    }

    /**
     * Returns null until the threshold is reached. Otherwise it picks the most common length and,
     * when a vote is held, clears every bucket, so each result starts a new round.
     */
    public String vote() {
        if (!hasEnoughSamples()) {
            return null;
        }

        String result = null;
        List<String> bestCandidates = null;

        for (int i = minLength; i <= maxLength; i++) {
            // Strict < means that on a tie in count the shorter length wins, because lengths are
            // scanned from 13 upward.
            if (bestCandidates == null || bestCandidates.size() < candidatesByLength.get(i).size()) {
                bestCandidates = candidatesByLength.get(i);
            }
        }

        if (bestCandidates != null) {
            // Voting per position only happens with three or more candidates; with one or two, the
            // first one collected is returned as is.
            if (bestCandidates.size() > 2) {
                StringBuffer voteResult = new StringBuffer(bestCandidates.get(0).length());
                for (int i = 0; i < bestCandidates.get(0).length(); i++) {
                    int[] votes = new int[127];
                    int max = 0;
                    char winner = '0';

                    for (int j = 0; j < bestCandidates.size(); j++) {
                        char c = bestCandidates.get(j).charAt(i);
                        // The index is the char code, so each character must be below 127.
                        votes[c]++;

                        // Using >= means that on a tie in count the candidate seen later wins.
                        // Example: at one position the votes go '3', '4', '4', so '4' wins with 2.
                        if (votes[c] >= max) {
                            max = votes[c];
                            winner = c;
                        }
                    }

                    voteResult.append(winner);
                }

                result = voteResult.toString();
            } else if (bestCandidates.size() > 0) {
                result = bestCandidates.get(0);
            }

            clear();
        }

        return result;
    }

    /**
     * Only candidates of length 13 to 19 count, because addCandidate drops any others.
     */
    public boolean hasEnoughSamples() {
        int count = 0;
        for (int i = minLength; i <= maxLength; i++) {
            count += candidatesByLength.get(i).size();
        }

        return count >= threshold;
    }

    public void addCandidate(@NonNull String candidate) {
        // A full set left over from a round without a vote is dropped, so the new candidate starts
        // a fresh round.
        if (hasEnoughSamples()) {
            clear();
        }

        if (minLength <= candidate.length() && maxLength >= candidate.length()) {
            candidatesByLength.get(candidate.length()).add(candidate);
        }
    }

    @Override
    public String toString() {
        // Example output: "13 0, 14 2, ..." gives each length followed by its bucket size.
        StringBuffer sb = new StringBuffer();
        for (int i = minLength; i <= maxLength; i++) {
            sb.append(i);
            sb.append(' ');
            sb.append(candidatesByLength.get(i).size());
            sb.append(", ");
        }

        return sb.toString();
    }
}
