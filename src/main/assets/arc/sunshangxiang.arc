# sunshangxiang: placeholder, one column per action
action 0.08
frame 0 0 60 110 -30 0
frame 0 0 60 110 -30 0
frame 0 0 60 110 -30 0
frame 0 0 60 110 -30 0
frame 0 0 60 110 -30 0
frame 0 0 60 110 -30 0
action 0.08
frame 60 0 60 110 -30 0
frame 60 0 60 110 -30 0
frame 60 0 60 110 -30 0
frame 60 0 60 110 -30 0
frame 60 0 60 110 -30 0
frame 60 0 60 110 -30 0
frame 60 0 60 110 -30 0
frame 60 0 60 110 -30 0
action 0.08
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
frame 120 0 60 110 -30 0
action 0.08
frame 180 0 60 110 -30 0
frame 180 0 60 110 -30 0
frame 180 0 60 110 -30 0
frame 180 0 60 110 -30 0
action 0.08
frame 240 0 60 110 -30 0
frame 240 0 60 110 -30 0
frame 240 0 60 110 -30 0
frame 240 0 60 110 -30 0
frame 240 0 60 110 -30 0
frame 240 0 60 110 -30 0
action 0.08
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
frame 300 0 60 110 -30 0
