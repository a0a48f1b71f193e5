// casino_control: the app's script for the game page, run once each page has loaded.
