package com.raltetor.moneyking.fragment;

import androidx.fragment.app.Fragment;

public class Reward extends Fragment {
}
