# dian: placeholder, one column per action
action 0.08
frame 0 0 40 20 -20 0
frame 0 0 40 20 -20 0
frame 0 0 40 20 -20 0
frame 0 0 40 20 -20 0
frame 0 0 40 20 -20 0
frame 0 0 40 20 -20 0
