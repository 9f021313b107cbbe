# tx01: placeholder, one column per action
action 0.08
frame 0 0 120 120 -60 0
frame 0 0 120 120 -60 0
frame 0 0 120 120 -60 0
frame 0 0 120 120 -60 0
frame 0 0 120 120 -60 0
frame 0 0 120 120 -60 0
frame 0 0 120 120 -60 0
frame 0 0 120 120 -60 0
