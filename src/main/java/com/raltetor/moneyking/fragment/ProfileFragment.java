package com.raltetor.moneyking.fragment;

import androidx.fragment.app.Fragment;

public class ProfileFragment extends Fragment {
}
