# yanliang: placeholder, one column per action
action 0.08
frame 0 0 80 130 -40 0
frame 0 0 80 130 -40 0
frame 0 0 80 130 -40 0
frame 0 0 80 130 -40 0
frame 0 0 80 130 -40 0
frame 0 0 80 130 -40 0
action 0.08
frame 80 0 80 130 -40 0
frame 80 0 80 130 -40 0
frame 80 0 80 130 -40 0
frame 80 0 80 130 -40 0
frame 80 0 80 130 -40 0
frame 80 0 80 130 -40 0
frame 80 0 80 130 -40 0
frame 80 0 80 130 -40 0
action 0.08
frame 160 0 80 130 -40 0
frame 160 0 80 130 -40 0
frame 160 0 80 130 -40 0
frame 160 0 80 130 -40 0
frame 160 0 80 130 -40 0
frame 160 0 80 130 -40 0
frame 160 0 80 130 -40 0
frame 160 0 80 130 -40 0
action 0.08
frame 240 0 80 130 -40 0
frame 240 0 80 130 -40 0
frame 240 0 80 130 -40 0
frame 240 0 80 130 -40 0
action 0.08
frame 320 0 80 130 -40 0
frame 320 0 80 130 -40 0
frame 320 0 80 130 -40 0
frame 320 0 80 130 -40 0
frame 320 0 80 130 -40 0
frame 320 0 80 130 -40 0
