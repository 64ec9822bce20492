package com.github.calberex.worldeditcuimulti.client.gui;

import java.util.List;

/** A page reached from the options screen: its title, its tooltip and its colour rows. */
record Page(String key, String tipKey, List<WecuimStyleScreen.Row> rows) {}
