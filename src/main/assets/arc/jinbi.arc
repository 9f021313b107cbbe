# jinbi: placeholder, one column per action
action 0.08
frame 0 0 24 24 -12 0
frame 0 0 24 24 -12 0
frame 0 0 24 24 -12 0
frame 0 0 24 24 -12 0
frame 0 0 24 24 -12 0
frame 0 0 24 24 -12 0
frame 0 0 24 24 -12 0
frame 0 0 24 24 -12 0
