# loading: placeholder, one column per action
action 0.08
frame 0 0 80 80 -40 0
frame 0 0 80 80 -40 0
frame 0 0 80 80 -40 0
frame 0 0 80 80 -40 0
frame 0 0 80 80 -40 0
frame 0 0 80 80 -40 0
frame 0 0 80 80 -40 0
frame 0 0 80 80 -40 0
