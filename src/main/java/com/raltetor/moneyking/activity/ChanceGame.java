package com.raltetor.moneyking.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetor.moneyking.AppController;
import com.raltetor.moneyking.R;
import com.raltetor.moneyking.utils.App_Settings;
import com.raltetor.moneyking.utils.Constant;

import java.util.Random;

/**
 * The screen the daily chance games share: the chances left (the game's count in Constant, refilled
 * by JOB_ADD), one chance spent per play and a win credited.
 */
public abstract class ChanceGame extends AppCompatActivity {
    private final String countKey;
    private final String dateKey;
    Random random = new Random();
    private TextView chances;
    TextView result;
    Button play;
    GridLayout cells;

    /**
     * The keys name this game's chance count and date in Constant. Each subclass passes its own,
     * so games never share chances.
     */
    ChanceGame(String countKey, String dateKey) {
        this.countKey = countKey;
        this.dateKey = dateKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chance_game);
        chances = findViewById(R.id.chances);
        result = findViewById(R.id.result);
        play = findViewById(R.id.playBtn);
        cells = findViewById(R.id.cells);
        showChances();
    }

    /**
     * An unset count is an empty string and counts as zero chances. A stored non-number throws
     * NumberFormatException.
     */
    private int count() {
        String count = Constant.getString(this, countKey);
        return count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    private void showChances() {
        chances.setText("Chances left: " + count());
    }

    /** Spends one chance, keeping the stored date; with none left says so and returns false. */
    boolean useChance() {
        int count = count();
        if (count <= 0) {
            Toast.makeText(this, "No chances left today", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The date is written back unchanged, so only the count moves, e.g. 3 chances become "2".
        AppController.updateWork(this, String.valueOf(count - 1), Constant.getString(this, dateKey), countKey, dateKey);
        showChances();
        result.setText("");
        return true;
    }

    void win(String points, String type) {
        AppController.addP(this, points, type);
        result.setText("You won " + points + " coins!");
    }

    /** Puts a button per label in the grid; a tap calls onCell with its place. */
    void addCells(String... labels) {
        // Cells are added in label order, so place i is child i of the grid, which pick and
        // TictactoeActivity rely on.
        for (int i = 0; i < labels.length; i++) {
            Button cell = new Button(this);
            cell.setText(labels[i]);
            int place = i;
            cell.setOnClickListener(v -> onCell(place));
            cells.addView(cell);
        }
    }

    /**
     * Does nothing by default. Games with cells override it.
     */
    void onCell(int place) {
    }

    /** A play of a picking game: the tapped cell against a random one, which wins. */
    void pick(int place, String rewardKey, String type) {
        if (!useChance()) {
            return;
        }
        // Every cell is equally likely. With three boxes a play wins one time in three.
        int lucky = random.nextInt(cells.getChildCount());
        if (place == lucky) {
            win(App_Settings.getString(this, rewardKey), type);
        } else {
            result.setText("No luck, it was " + ((Button) cells.getChildAt(lucky)).getText());
        }
    }
}
