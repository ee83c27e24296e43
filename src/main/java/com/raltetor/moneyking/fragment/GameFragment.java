package com.raltetor.moneyking.fragment;

import androidx.fragment.app.Fragment;

public class GameFragment extends Fragment {
}
