/*
 * Keeps the game in a nine-char board, indexed row by row from 0 to 8, that mark keeps in step
 * with the grid's buttons. The playing flag lets cells take moves only between New game and a win,
 * loss or draw.
 */
package com.raltetor.moneyking.activity;

import android.os.Bundle;
import android.widget.Button;

import com.raltetor.moneyking.utils.App_Settings;

/**
 * Tic-tac-toe against the phone: "New game" spends a chance; the user (X) moves first and the
 * phone (O) takes a random free cell; a line of the user's pays.
 */
public class TictactoeActivity extends ChanceGame {
    /**
     * The eight winning lines as board indexes: three rows, three columns and two diagonals.
     */
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};
    /**
     * Starts as '\0' chars, not spaces, but taps are ignored until New game blanks every cell with
     * ' '.
     */
    private final char[] board = new char[9];
    private boolean playing;

    public TictactoeActivity() {
        super("tic_tac_toe_count", "lase_date_tic_tac_toe");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nine null labels make nine blank buttons whose places 0 to 8 match the board indexes.
        addCells(new String[9]);
        play.setText("New game");
        play.setOnClickListener(v -> {
            if (useChance()) {
                for (int i = 0; i < board.length; i++) {
                    mark(i, ' ');
                }
                playing = true;
            }
        });
    }

    private void mark(int place, char mark) {
        board[place] = mark;
        ((Button) cells.getChildAt(place)).setText(String.valueOf(mark));
    }

    static boolean hasLine(char[] board, char mark) {
        for (int[] line : LINES) {
            if (board[line[0]] == mark && board[line[1]] == mark && board[line[2]] == mark) {
                return true;
            }
        }
        return false;
    }

    @Override
    void onCell(int place) {
        if (!playing || board[place] != ' ') {
            return;
        }
        mark(place, 'X');
        if (hasLine(board, 'X')) {
            playing = false;
            win(App_Settings.getString(this, App_Settings.TIC_TAC_TOE_REWARDS), "Tic Tac Toe Earn");
            return;
        }
        // Counted after X's move, so free is 0 only when X's fifth move fills the board, which is
        // a draw.
        int free = (int) String.valueOf(board).chars().filter(c -> c == ' ').count();
        if (free == 0) {
            playing = false;
            result.setText("A draw");
            return;
        }
        // Picks the n-th free cell. With free 3 and n 1, the first free cell takes n to 0 and the
        // second matches and gets O; n then goes negative, so only one O is placed.
        int n = random.nextInt(free);
        for (int i = 0; i < board.length; i++) {
            if (board[i] == ' ' && n-- == 0) {
                mark(i, 'O');
            }
        }
        if (hasLine(board, 'O')) {
            playing = false;
            result.setText("The phone won");
        }
    }
}
